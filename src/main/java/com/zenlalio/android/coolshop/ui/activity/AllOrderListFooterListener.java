/*
 * Handles a footer pull on the order list by scheduling the footer reset two seconds later. Unless
 * the last page is reached, it also advances the page and loads more orders.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Handler;

import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;

final class AllOrderListFooterListener implements
		PullToRefreshView.OnRefreshListener {

	final AllOrderListActivity activity;

	AllOrderListFooterListener(AllOrderListActivity allorderlistactivity) {
		super();
		activity = allorderlistactivity;
	}

	@Override
	public final void onRefresh() {
		(new Handler()).postDelayed(new AllOrderListFooterDoneTask(this), 2000L);
		if (!activity.isLastPage) {
			activity.page = 1 + activity.page;
			activity.loadOrders();
		}
	}
}
