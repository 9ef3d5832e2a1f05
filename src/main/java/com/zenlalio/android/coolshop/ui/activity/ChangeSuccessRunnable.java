/*
 * Completes a successful nickname change on the UI thread: it closes the progress dialog, toasts,
 * stores the field's text in ShopApplication.nickName and returns result 5554.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.widget.Toast;

import com.zenlalio.android.coolshop.ui.ShopApplication;

final class ChangeSuccessRunnable implements Runnable {
    final ChangeUserInfoListener parent;

    ChangeSuccessRunnable(ChangeUserInfoListener parent) {
        this.parent = parent;
    }

    public void run() {
        if (parent.parent.activity.progressDialog != null)
            parent.parent.activity.progressDialog.dismiss();
        Toast.makeText(parent.parent.activity, "修改成功", Toast.LENGTH_SHORT).show();
        ShopApplication.nickName = parent.parent.activity.nickNameEdit.getText().toString();
        // setResult comes before finish so the code goes back with the finished activity.
        parent.parent.activity.setResult(5554);
        parent.parent.activity.finish();
    }
}
