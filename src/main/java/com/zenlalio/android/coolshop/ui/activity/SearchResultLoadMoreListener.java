/*
 * Header-refresh listener for the search results. A pull only posts a SearchResultLoadMoreRunnable
 * two seconds later to end the header refresh. No data is requested here.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Handler;

import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;

final class SearchResultLoadMoreListener implements PullToRefreshView.OnHeaderRefreshListener {
    final SearchResultActivity activity;

    SearchResultLoadMoreListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new SearchResultLoadMoreRunnable(this), 2000);
    }
}
