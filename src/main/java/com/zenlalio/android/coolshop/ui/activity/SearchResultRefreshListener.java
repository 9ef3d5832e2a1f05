/*
 * Pull-to-refresh listener for the search results. A pull only posts SearchResultRefreshRunnable
 * two seconds later and loads no page.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Handler;

import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;

final class SearchResultRefreshListener implements PullToRefreshView.OnRefreshListener {
    final SearchResultActivity activity;

    SearchResultRefreshListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new SearchResultRefreshRunnable(this), 2000);
    }
}
