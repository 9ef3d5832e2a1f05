/*
 * Runnable that asks the user-info service for an access token for one uid and ticket.
 * LoginOrLogoutUtil.loginWithTicket runs it on the application thread pool next to the login POST,
 * and the reply goes to an AccessTokenListener.
 */
package com.zenlalio.android.coolshop.util;

import android.os.Bundle;

import com.zalrelor.uac.android.common.util.KVUtils;
import com.zenlalio.android.coolshop.ui.ShopApplication;

final class AccessTokenTask implements Runnable {
    AccessTokenTask(LoginOrLogoutUtil util, String uid, String tkt) {
        this.util = util;
        this.uid = uid;
        this.tkt = tkt;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        KVUtils.put(bundle, "uid", this.uid);
        KVUtils.put(bundle, "appId", "YOUR_APP_ID");
        KVUtils.put(bundle, "tkt", this.tkt);
        ShopApplication.userInfo.getAccessToken(bundle, new AccessTokenListener(this));
    }

    /**
     * AccessTokenListener reads this to get the context it saves with.
     */
    final LoginOrLogoutUtil util;
    final String uid;
    final String tkt;
}
