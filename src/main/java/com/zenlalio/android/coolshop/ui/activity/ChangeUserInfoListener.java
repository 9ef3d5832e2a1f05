/*
 * Gets the reply to a user info change and passes it to the UI thread, through ChangeErrorRunnable
 * on error or ChangeSuccessRunnable on success.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.support.UserInfo;

final class ChangeUserInfoListener implements UserInfo.OnUserInfoListener {
    final ChangeNickNameRunnable parent;

    ChangeUserInfoListener(ChangeNickNameRunnable parent) {
        this.parent = parent;
    }

    public void onError(ErrInfo paramErrInfo) {
        parent.activity.runOnUiThread(new ChangeErrorRunnable(this, paramErrInfo));
    }

    public void onResult(Bundle paramBundle) {
        // Only code 0 is success; any other code, or a missing one read as -1, posts nothing at
        // all.
        if (paramBundle.getInt("code", -1) == 0)
            parent.activity.runOnUiThread(new ChangeSuccessRunnable(this));
    }
}
