/*
 * Runs two seconds after a search-result pull. It tells refreshView that refreshing is complete
 * and turns its refreshing state off.
 */
package com.zenlalio.android.coolshop.ui.activity;

final class SearchResultRefreshRunnable implements Runnable {
    final SearchResultRefreshListener listener;

    SearchResultRefreshRunnable(SearchResultRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshView.onRefreshComplete();
        listener.activity.refreshView.setRefreshing(false);
    }
}
