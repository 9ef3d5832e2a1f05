/*
 * Runs two seconds after a header pull on the search results. It tells refreshView that the header
 * refresh has finished.
 */
package com.zenlalio.android.coolshop.ui.activity;

final class SearchResultLoadMoreRunnable implements Runnable {
    final SearchResultLoadMoreListener listener;
    
    SearchResultLoadMoreRunnable(SearchResultLoadMoreListener listener)
    {
    	this.listener=listener;
    }
    @Override
    public void run() {
        listener.activity.refreshView.onHeaderRefreshComplete();
        return;
    }
}
