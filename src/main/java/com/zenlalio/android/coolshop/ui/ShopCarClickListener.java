/*
 * Opens the shopping cart for a logged-in user, started for a result with request code 1.
 * Otherwise it builds a LoginOrLogoutUtil from the application context and hands the activity to
 * checkLoginStatus. The choice reads the static ShopApplication.isLogin flag at click time.
 */
package com.zenlalio.android.coolshop.ui;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.ui.activity.ShopCarActivity;
import com.zenlalio.android.coolshop.util.LoginOrLogoutUtil;

final class ShopCarClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ShopCarClickListener(BaseActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        if (ShopApplication.isLogin) {
            Intent intent = new Intent(activity, ShopCarActivity.class);
            activity.startActivityForResult(intent, 1);
        } else {
            LoginOrLogoutUtil loginORLogoutUtil = new LoginOrLogoutUtil(activity.getApplicationContext());
            loginORLogoutUtil.checkLoginStatus(activity);
        }
    }

}
