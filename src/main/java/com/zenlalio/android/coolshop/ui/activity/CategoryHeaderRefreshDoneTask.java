/*
 * Runnable posted by the category header listener; when run, it ends the header refresh on the
 * activity's pull-to-refresh view.
 */
package com.zenlalio.android.coolshop.ui.activity;

final class CategoryHeaderRefreshDoneTask implements Runnable {

	final CategoryHeaderRefreshListener listener;

	CategoryHeaderRefreshDoneTask(CategoryHeaderRefreshListener refreshListener) {
		super();
		listener = refreshListener;
	}

	public final void run() {
		listener.activity.refreshView.onHeaderRefreshComplete();
	}

}
