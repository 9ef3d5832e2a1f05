/*
 * Handles the close button on the cart screen. It closes the web and search activities through the
 * application, sets result code 1 and raises the static ShopApplication.flagH. Finally it finishes
 * this activity.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;

import com.zenlalio.android.coolshop.ui.ShopApplication;

final class ShopCarCloseListener implements View.OnClickListener {
    
    final ShopCarActivity activity;

    ShopCarCloseListener(ShopCarActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        ShopApplication.getInstance().finishWebAndSearchActivities();
        activity.setResult(1);
        ShopApplication.flagH = true;
        activity.finish();
    }
}
