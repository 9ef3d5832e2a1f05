/*
 * Handles the reply to the login-status request from checkLoginStatus. Any successful response
 * starts the interactive login through loginByUser, whatever its body holds, and a failure shows a
 * network-busy toast.
 */
package com.zenlalio.android.coolshop.util;

import android.app.Activity;
import android.widget.Toast;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;

final class LoginStatusHandler extends TextHttpResponseHandler2 {
    LoginStatusHandler(LoginOrLogoutUtil util, Activity activity) {
        this.util = util;
        this.activity = activity;
    }

    @Override
    public final boolean isCache() {
        return true;
    }

    @Override
    public final void onSuccess(String response) {
        this.util.loginByUser(this.activity);
    }

    @Override
    public final void onFailure(int statusCode) {
        Toast.makeText(this.util.context, this.util.context.getResources().getString(R.string.network_busy), Toast.LENGTH_SHORT).show();
    }

    final LoginOrLogoutUtil util;
    final Activity activity;
}
