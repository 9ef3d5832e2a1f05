/*
 * Works as both the pull-up refresh callback and the delayed task that ends the footer's
 * refreshing state on CommentListActivity's refresh view.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Handler;

import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;

final class CommentRefreshListener implements PullToRefreshView.OnRefreshListener, Runnable {
    final CommentListActivity activity;

    CommentRefreshListener(CommentListActivity activity) {
        this.activity = activity;
    }

    /**
     * The footer resets after 2 seconds; the next page is asked for only while pages remain.
     */
    @Override
    public void onRefresh() {
        // new Handler() binds to the calling thread's looper, so run() executes there after 2000
        // ms. The footer is reset whether or not a page loads.
        new Handler().postDelayed(this, 2000L);
        if (!activity.isLastPage) {
            // Incremented before loadComments so that call sees the next page number, e.g. 1
            // becomes 2.
            ++activity.page;
            activity.loadComments();
        }
    }

    @Override
    public void run() {
        activity.refreshView.onFooterRefreshComplete();
        activity.refreshView.setFooterRefreshing(false);
    }
}
