/*
 * Callback for a user-info change started by UserInfoChangeRunnable. Both outcomes are passed to
 * the activity's UI thread through runOnUiThread.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.support.UserInfo;

final class UserInfoChangeListener implements UserInfo.OnUserInfoListener {
    final UserInfoChangeRunnable task;
    
    UserInfoChangeListener(UserInfoChangeRunnable task)
    {
    	this.task=task;
    }
    @Override
    public void onResult(Bundle data) {
        // A missing code reads as -1. Only an explicit 0 counts as success, and any other code
        // produces no feedback.
        int resultCode = data.getInt("code", -1);
        if (resultCode == 0) {
            task.activity.runOnUiThread(new UserInfoChangeSuccessRunnable(this));
        }
    }

    @Override
    public void onError(ErrInfo error) {
        task.activity.runOnUiThread(new UserInfoChangeErrorRunnable(this, error));
    }
}
