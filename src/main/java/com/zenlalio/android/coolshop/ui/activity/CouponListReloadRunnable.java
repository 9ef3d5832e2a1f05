/*
 * Runs two seconds after a coupon-list pull. It tells the activity's refreshView that refreshing
 * is complete and clears its refreshing state.
 */
package com.zenlalio.android.coolshop.ui.activity;

final class CouponListReloadRunnable implements Runnable {
    final CouponListRefreshListener listener;

    CouponListReloadRunnable(CouponListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshView.onRefreshComplete();
        listener.activity.refreshView.setRefreshing(false);
    }
}
