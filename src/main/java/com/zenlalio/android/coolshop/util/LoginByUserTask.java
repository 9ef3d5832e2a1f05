/*
 * Runnable that, only while a network is available, starts the account client's interactive user
 * login in portrait, without SSO, asking for the basic user-info scope. Results are posted on the
 * activity's main looper to a LoginResultListener, which then fetches the user's profile. With no
 * network it returns without any message to the user.
 */
package com.zenlalio.android.coolshop.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import com.zenlalio.android.coolshop.ui.ShopApplication;

final class LoginByUserTask implements Runnable {
    final LoginOrLogoutUtil util;
    final Activity activity;

    LoginByUserTask(LoginOrLogoutUtil util, Activity activity) {
        this.util = util;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!util.isNetworkAvailable()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("sso", false);
        bundle.putInt("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        bundle.putString("scope", "get_basic_userinfo");
        bundle.putString("loginType", "uesr");
        ShopApplication.getInstance();
        ShopApplication.zalrelorClient.loginByUser(activity, bundle, new Handler(activity.getMainLooper()),
                new LoginResultListener(this));
    }
}
