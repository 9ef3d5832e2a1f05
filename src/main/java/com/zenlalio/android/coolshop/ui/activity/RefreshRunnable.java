/*
 * Ends a footer refresh on the refresh view of the owner's activity. It first reports the refresh
 * complete and then clears the footer's refreshing state.
 */
package com.zenlalio.android.coolshop.ui.activity;

final class RefreshRunnable implements Runnable {
    
    final AddrListRefreshListener owner;

    RefreshRunnable(AddrListRefreshListener owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.activity.refreshView.onFooterRefreshComplete();
        owner.activity.refreshView.setFooterRefreshing(false);
    }
}
