/*
 * Handles the login status reply in TabMainActivity: a body containing "true" marks the user
 * logged in and updates dependent state, anything else marks them logged out. Its isCache returns
 * true, unlike the other handlers here.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.util.Log;

import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.WebviewEventData;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.ui.fragment.DiscountFragment;
import com.zenlalio.android.coolshop.util.EventHolders;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import de.greenrobot.event.EventBus;

final class LoginResponseHandler extends TextHttpResponseHandler2 {
    final TabMainActivity activity;

    LoginResponseHandler(TabMainActivity activity) {
        this.activity = activity;
    }

    public boolean isCache() {
        return true;
    }

    public void onFailure(int statusCode) {
        Log.e("ShopDebug", "onFailure==" + statusCode);
    }

    public void onSuccess(String response) {
        if(response.contains("true")){
            ShopApplication.isLogin = true;
            HttpClientUtil.fetchCartInfo();
            // A page was waiting for the login; tell the web view to go on
            if (!ShopApplication.pendingWebviewData.equals("")) {
                WebviewEventData localWebviewEventData = new WebviewEventData();
                localWebviewEventData.setType(0);
                EventBus.getDefault().post(new EventHolders.WebviewEventWrapper(localWebviewEventData));
            }

            activity.refreshBadgeView();
            // The application handler can be null, so message 2 is sent only when one is set.
            if (ShopApplication.getInstance().getHandler() != null) {
                ShopApplication.getInstance().getHandler().sendEmptyMessage(2);
            }
            // Clears the static flag on DiscountFragment so it is no longer marked as loaded once.
            DiscountFragment.mHasLoadedOnce = false;
        } else {
            ShopApplication.isLogin = false;
        }
    }
}
