/*
 * Pull-to-refresh listener for the address list. Each pull posts a RefreshRunnable to run two
 * seconds later. While the activity's isLastPage is false, it also advances the page counter and
 * loads that page.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Handler;

import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;

final class AddrListRefreshListener implements PullToRefreshView.OnRefreshListener {
    final AddrListActivity activity;

    AddrListRefreshListener(AddrListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new RefreshRunnable(this), 2000);

        if (!activity.isLastPage) {
            ++activity.page;
            activity.loadAddressList();
        }
    }
}
