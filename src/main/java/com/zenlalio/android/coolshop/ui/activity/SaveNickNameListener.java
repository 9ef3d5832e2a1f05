/*
 * On the save tap it submits the nickname only when nicknameChanged is true, and otherwise toasts
 * a request to edit it first.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;
import android.widget.Toast;

final class SaveNickNameListener implements View.OnClickListener {
    final UserNickNameActivity activity;

    SaveNickNameListener(UserNickNameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.nicknameChanged == true)
            activity.submitNickName();
        else
            Toast.makeText(activity, "请修改...", Toast.LENGTH_SHORT).show();
    }
}
