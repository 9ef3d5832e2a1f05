/*
 * Runnable posted by the category footer listener; when run, it ends the footer refresh and clears
 * the footer refreshing flag on the activity's view.
 */
package com.zenlalio.android.coolshop.ui.activity;

final class CategoryFooterRefreshDoneTask implements Runnable {

	final CategoryFooterRefreshListener listener;

	CategoryFooterRefreshDoneTask(CategoryFooterRefreshListener refreshListener) {
		super();
		listener = refreshListener;
	}

	public final void run() {
		listener.activity.refreshView.onFooterRefreshComplete();
		listener.activity.refreshView.setFooterRefreshing(false);
	}

}
