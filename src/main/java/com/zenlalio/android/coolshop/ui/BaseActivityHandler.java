/*
 * Runs BaseActivity UI updates on the handler's thread by message code: 1 refreshes the
 * shopping-cart badge and 3 rebuilds the popup window; any other code is ignored.
 */
package com.zenlalio.android.coolshop.ui;

import android.os.Handler;
import android.os.Message;

final class BaseActivityHandler extends Handler {
    final BaseActivity activity;

    BaseActivityHandler(BaseActivity act) {
        activity = act;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.setBadgeViewOfShopCar();
                break;
            case 3:
                activity.initmPopupWindowView();
                break;
        }
    }
}
