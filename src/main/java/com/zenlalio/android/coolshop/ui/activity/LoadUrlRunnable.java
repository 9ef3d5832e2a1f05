/*
 * Loads a URL into the WebViewActivity's web view and then reports it through the activity's
 * static onUrlLoaded.
 */
package com.zenlalio.android.coolshop.ui.activity;

final class LoadUrlRunnable implements Runnable {
    final WebViewActivity activity;
    final String url;

    LoadUrlRunnable(WebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void run() {
        activity.webView.loadUrl(url);
        WebViewActivity.onUrlLoaded(activity, url);
    }
}
