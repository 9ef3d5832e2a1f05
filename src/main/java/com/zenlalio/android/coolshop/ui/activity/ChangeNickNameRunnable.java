/*
 * Sends a nickname change to the user info service, built from login parameters and the nickname
 * field's text at run time, with ChangeUserInfoListener taking the reply.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;

import com.zenlalio.android.coolshop.ui.ShopApplication;

final class ChangeNickNameRunnable implements Runnable {
    final String[] params;
    final UserNickNameActivity activity;

    ChangeNickNameRunnable(UserNickNameActivity activity, String[] params) {
        this.activity = activity;
        this.params = params;
    }

    public void run() {
        Bundle localBundle1 = new Bundle();
        Bundle localBundle2 = new Bundle();
        // params needs at least three entries: index 0 is the uid and index 2 the ticket, while
        // index 1 is not read here.
        localBundle2.putString("uid", params[0]);
        localBundle2.putString("tkt", params[2]);
        localBundle2.putString("appId", "YOUR_APP_ID");
        localBundle2.putString("changetype", "userinfo");
        localBundle2.putString("userinfo_key", "nickname");
        localBundle2.putString("userinfo_value", activity.nickNameEdit.getText().toString());
        ShopApplication.getInstance().userInfo.changeUserInfo(localBundle2, new ChangeUserInfoListener(this));
    }
}
