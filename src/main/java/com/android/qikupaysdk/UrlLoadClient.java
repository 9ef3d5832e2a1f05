/*
 * WebViewClient for the web view screen that keeps plain http links inside the same WebView.
 */
package com.android.qikupaysdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlLoadClient extends WebViewClient {

    UrlLoadClient(WebViewSupportActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true means this code has handled the link by loading it itself. Any other
        // scheme, https included, returns false, and the WebView then loads that URL itself by
        // default.
        if (url.startsWith("http://")) {
            view.loadUrl(url);
            return true;
        }
        return false;
    }
}
