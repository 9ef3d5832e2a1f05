/*
 * Saves the web view's current URL in ShopApplication.pendingWebviewData and then starts a login
 * status check for the activity.
 */
package com.zenlalio.android.coolshop.ui.activity;

import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.util.LoginOrLogoutUtil;

final class LoginRunnable implements Runnable {
    final WebViewActivity activity;

    LoginRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // The URL is stored first, so it is already set when login handling such as
        // LoginResponseHandler reads it.
        ShopApplication.pendingWebviewData = activity.webView.getUrl();
        LoginOrLogoutUtil localLoginOrLogoutUtil = new LoginOrLogoutUtil(activity.getApplicationContext());
        localLoginOrLogoutUtil.checkLoginStatus(activity);
    }
}
