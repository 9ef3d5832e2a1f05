/*
 * Runnable posted by the order list footer listener; when run, it ends the footer refresh on the
 * activity's pull-to-refresh view and clears its refreshing flag.
 */
package com.zenlalio.android.coolshop.ui.activity;

final class AllOrderListFooterDoneTask implements Runnable {

	final AllOrderListFooterListener listener;

	AllOrderListFooterDoneTask(AllOrderListFooterListener l) {
		super();
		listener = l;
	}

	public final void run() {
		listener.activity.refreshView.onFooterRefreshComplete();
		listener.activity.refreshView.setFooterRefreshing(false);
	}

}
