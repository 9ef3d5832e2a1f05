/*
 * Saves the result of the access-token request that AccessTokenTask starts. On success it writes
 * the returned access token and open id into the "oauth" preferences, using the context of the
 * task's LoginOrLogoutUtil. An error is only logged, and earlier saved values stay as they were.
 */
package com.zenlalio.android.coolshop.util;

import android.os.Bundle;
import android.util.Log;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.support.UserInfo;
import com.zalrelor.uac.android.common.util.KVUtils;

final class AccessTokenListener implements UserInfo.OnUserInfoListener {
    AccessTokenListener(AccessTokenTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(Bundle res) {
        String openId = KVUtils.get(res, "openId");
        KVUtils.getLong(res, "expireTimeMillis", -1L);
        String accesstoken = KVUtils.get(res, "accessToken");
        PrefsUtil.putString(task.util.context, "oauth", "key_login_oauth", accesstoken);
        PrefsUtil.putString(task.util.context, "oauth", "key_login_openid", openId);
    }

    @Override
    public final void onError(ErrInfo errInfo) {
        Log.e("ShopLog", "errInfo : " + errInfo);
    }

    /**
     * Held only so onResult can reach task.util.context when it writes preferences.
     */
    final AccessTokenTask task;
}
