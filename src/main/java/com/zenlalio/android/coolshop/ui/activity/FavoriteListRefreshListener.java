/*
 * Pull-to-refresh listener for the favorites list. Each pull posts a FavoriteListReloadRunnable to
 * run two seconds later. While isLastPage is false, it also advances page and calls loadFavorites.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Handler;

import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;

final class FavoriteListRefreshListener implements PullToRefreshView.OnRefreshListener {
    final FavoriteListActivity activity;

    FavoriteListRefreshListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new FavoriteListReloadRunnable(this), 2000);

        if (!activity.isLastPage) {
            ++activity.page;
            activity.loadFavorites();
        }
    }
}
