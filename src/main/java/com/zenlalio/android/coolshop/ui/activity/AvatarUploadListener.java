/*
 * Receives the outcome of an avatar change for a PersonalDataActivity. Success is handed to the UI
 * thread through runOnUiThread, and an error shows a "change failed" toast.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.support.UserInfo;

final class AvatarUploadListener implements UserInfo.OnUserInfoListener {
    final PersonalDataActivity activity;

    AvatarUploadListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Bundle data) {
        // A missing "code" reads as -1, so only an explicit 0 counts as success. Any other code is
        // ignored without feedback.
        int resultCode = data.getInt("code", -1);
        if (resultCode == 0) {
            activity.runOnUiThread(new AvatarUploadSuccessRunnable(this));
        }
    }

    @Override
    public void onError(ErrInfo error) {
        Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
    }
}
