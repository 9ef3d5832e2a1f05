/*
 * Runs two seconds after a receipt-list pull. It tells the activity's refreshView that refreshing
 * is complete and turns its refreshing state off.
 */
package com.zenlalio.android.coolshop.ui.activity;

final class ReceiptListReloadRunnable implements Runnable {
    final ReceiptListRefreshListener listener;

    ReceiptListReloadRunnable(ReceiptListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshView.onRefreshComplete();
        listener.activity.refreshView.setRefreshing(false);
    }
}
