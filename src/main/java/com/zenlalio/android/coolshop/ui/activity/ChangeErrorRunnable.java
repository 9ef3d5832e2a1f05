package com.zenlalio.android.coolshop.ui.activity;

import android.widget.Toast;

import com.zalrelor.uac.android.api.ErrInfo;

/**
 * Runs on the UI thread after a nickname change fails: it closes the progress dialog if one exists
 * and toasts the error's message.
 */
final class ChangeErrorRunnable implements Runnable {
    final ErrInfo error;
    final ChangeUserInfoListener parent;

    ChangeErrorRunnable(ChangeUserInfoListener parent, ErrInfo error) {
        this.parent = parent;
        this.error = error;
    }

    public void run() {
        // parent.parent.activity goes from the listener through its ChangeNickNameRunnable to
        // UserNickNameActivity.
        if (parent.parent.activity.progressDialog != null)
            parent.parent.activity.progressDialog.dismiss();
        Toast.makeText(parent.parent.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
