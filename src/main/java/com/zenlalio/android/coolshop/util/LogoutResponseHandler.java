/*
 * Receives the server's reply to the logout GET from LoginOrLogoutUtil.logout and ignores it on
 * both success and failure. Logout therefore never reports a server error.
 */
package com.zenlalio.android.coolshop.util;

import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;

final class LogoutResponseHandler extends TextHttpResponseHandler2 {
    LogoutResponseHandler(LoginOrLogoutUtil util) {
        this.util = util;
    }


    @Override
    public final boolean isCache() {
        return true;
    }

    @Override
    public final void onSuccess(String response) {
    }

    @Override
    public final void onFailure(int statusCode) {
    }

    final LoginOrLogoutUtil util;
}
