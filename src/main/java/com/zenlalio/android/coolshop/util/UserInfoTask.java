/*
 * Runnable that requests the basic user profile for a uid and ticket from the user-info service.
 * LoginOrLogoutUtil.fetchUserInfo runs it on the thread pool. UserInfoListener reads this task's
 * fields back and uses saveLogin to choose which event it posts.
 */
package com.zenlalio.android.coolshop.util;

import android.os.Bundle;

import com.zalrelor.uac.android.common.util.KVUtils;
import com.zenlalio.android.coolshop.ui.ShopApplication;

final class UserInfoTask implements Runnable {
    final LoginOrLogoutUtil util;
    final String uid;
    final String tkt;
    final boolean saveLogin;

    UserInfoTask(LoginOrLogoutUtil util, String uid, String tkt, boolean saveLogin) {
        this.util = util;
        this.uid = uid;
        this.tkt = tkt;
        this.saveLogin = saveLogin;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        KVUtils.put(bundle, "appId", "YOUR_APP_ID");
        KVUtils.put(bundle, "uid", this.uid);
        KVUtils.put(bundle, "tkt", this.tkt);
        ShopApplication.getInstance();
        ShopApplication.userInfo.getBasicUserInfo(bundle, new UserInfoListener(this));
    }
}
