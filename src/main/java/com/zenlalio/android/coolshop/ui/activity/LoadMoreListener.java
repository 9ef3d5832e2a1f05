/*
 * On a pull, it loads the next order page, for example page 2 after page 1, unless lastPageReached
 * is set.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Handler;

import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;

final class LoadMoreListener implements PullToRefreshView.OnRefreshListener {
    final ToPayListActivity activity;

    LoadMoreListener(ToPayListActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        // The finish runnable runs 2000 ms later on every pull, even when no page is loaded.
        new Handler().postDelayed(new FinishRefreshRunnable(this), 2000L);
        if (!activity.lastPageReached) {
            activity.page = (1 + activity.page);
            activity.loadOrders();
        }
    }
}
