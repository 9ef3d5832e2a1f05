/*
 * WebView-backed pull-to-refresh. It supplies a new WebView as the refreshable view and allows a
 * pull only while the page is scrolled to its very top.
 */
package com.zenlalio.android.coolshop.pullrefresh.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 
 * description : 可以下拉刷新的WebView, 页面滚到顶部时才能下拉
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new WebView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Any scroll offset other than 0, even 1 px, blocks the pull.
        return getRefreshableView().getScrollY() == 0;
    }
}
