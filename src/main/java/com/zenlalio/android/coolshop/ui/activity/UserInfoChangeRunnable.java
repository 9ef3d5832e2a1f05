/*
 * Builds the request Bundle for changing one user-info field. It submits the request through
 * ShopApplication.userInfo, with a UserInfoChangeListener to receive the outcome.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;

import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.ui.ShopApplication;

final class UserInfoChangeRunnable implements Runnable {
    final PersonalDataActivity activity;
    final String[] params;
    /**
     * The constructor fixes this at 1. That value selects the gender branch below and the matching
     * branch in UserInfoChangeSuccessRunnable.
     */
    final int type;

    UserInfoChangeRunnable(PersonalDataActivity activity, String[] params) {
        this.activity = activity;
        this.params = params;
        this.type = 1;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        Bundle data = new Bundle();
        // params must hold at least three entries: index 0 is sent as uid and index 2 as tkt.
        data.putString("uid", params[0]);
        data.putString("tkt", params[2]);
        data.putString("appId", "YOUR_APP_ID");
        data.putString("changetype", "userinfo");
        switch (type) {
        case 0:
            data.putString("userinfo_key", "headimage");
            data.putString("userinfo_value", UrlConfig.storageDir + "headPhoto.jpg");
            break;
        case 1:
            data.putString("userinfo_key", "gender");
            // The gender is read from activity.sex when the runnable runs. For example, it is "1"
            // after the man option was chosen.
            data.putString("userinfo_value", activity.sex);
            break;
        default:
            break;
        }

        ShopApplication.getInstance();
		ShopApplication.userInfo.changeUserInfo(data, new UserInfoChangeListener(this));
    }
}
