/*
 * Receives the outcome of the interactive login started by LoginByUserTask. A result passes its
 * uid and ticket on to fetchUserInfo; an error or a cancel is only logged.
 */
package com.zenlalio.android.coolshop.util;

import android.os.Bundle;
import android.util.Log;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.OnResultListener;

final class LoginResultListener implements OnResultListener {
    final LoginByUserTask task;

    LoginResultListener(LoginByUserTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(Bundle bundle) {
        String uid = bundle.getString("uid");
        String tkt = bundle.getString("tkt");
        // saveLogin true makes UserInfoListener post a type 0 event carrying name, uid and ticket.
        task.util.fetchUserInfo(uid, tkt, true);
    }

    @Override
    public final void onError(ErrInfo errInfo) {
        Log.e("LoginOrLogoutUtil", "酷云登录失败");
    }

    @Override
    public final void onCancel() {
        Log.e("LoginOrLogoutUtil", "酷云登录取消.");
    }
}
