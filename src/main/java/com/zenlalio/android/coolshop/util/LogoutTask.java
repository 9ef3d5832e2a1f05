/*
 * Runnable that logs out of the account client in portrait orientation (1), using the util's
 * context, then calls getResult on what logout returns. LoginOrLogoutUtil.logout runs it on the
 * thread pool.
 */
package com.zenlalio.android.coolshop.util;

import android.os.Bundle;

import com.zenlalio.android.coolshop.ui.ShopApplication;

final class LogoutTask implements Runnable {
    LogoutTask(LoginOrLogoutUtil util) {
        this.util = util;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        bundle.putInt("screenOrientation", 1);
        ShopApplication.getInstance();
        ShopApplication.zalrelorClient.logout(this.util.context, bundle, null, null).getResult();
    }

    final LoginOrLogoutUtil util;
}
