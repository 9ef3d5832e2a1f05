/*
 * Runs two seconds after a favorites pull. It tells the activity's refreshView that refreshing is
 * complete and turns its refreshing state off.
 */
package com.zenlalio.android.coolshop.ui.activity;

final class FavoriteListReloadRunnable implements Runnable {
    final FavoriteListRefreshListener listener;

    FavoriteListReloadRunnable(FavoriteListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshView.onRefreshComplete();
        listener.activity.refreshView.setRefreshing(false);
    }
}
