/*
 * Ends the load-more state of the order list's pull view, calling finishLoadMore and then clearing
 * its loading flag.
 */
package com.zenlalio.android.coolshop.ui.activity;

final class FinishRefreshRunnable implements Runnable {
    final LoadMoreListener parent;

    FinishRefreshRunnable(LoadMoreListener parent) {
        this.parent = parent;
    }

    public void run() {
        parent.activity.refreshView.finishLoadMore();
        parent.activity.refreshView.setLoading(false);
    }
}
