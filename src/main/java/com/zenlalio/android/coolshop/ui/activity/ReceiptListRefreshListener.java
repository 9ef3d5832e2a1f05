/*
 * Pull-to-refresh listener for the receipt list. Each pull posts a ReceiptListReloadRunnable to
 * run two seconds later. While isLastPage is false, it also advances page and calls loadOrders.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Handler;

import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;

final class ReceiptListRefreshListener implements PullToRefreshView.OnRefreshListener {
    final ReceiptListActivity activity;

    ReceiptListRefreshListener(ReceiptListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new ReceiptListReloadRunnable(this), 2000);

        if (!activity.isLastPage) {
            ++activity.page;
            activity.loadOrders();
        }
    }
}
