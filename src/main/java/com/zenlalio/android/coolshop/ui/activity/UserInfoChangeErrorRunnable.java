/*
 * Posted to the UI thread when a user-info change fails. It shows a toast with the ErrInfo message
 * on the PersonalDataActivity, reached through the listener's task.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.widget.Toast;

import com.zalrelor.uac.android.api.ErrInfo;

final class UserInfoChangeErrorRunnable implements Runnable {
    final UserInfoChangeListener callback;
    final ErrInfo error;
    
    UserInfoChangeErrorRunnable(UserInfoChangeListener callback,ErrInfo error)
    {
    	this.callback=callback;
    	this.error=error;
    }
    @Override
    public void run() {
        Toast.makeText(callback.task.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
