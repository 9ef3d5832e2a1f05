/*
 * Handles the shop server's reply to a ticket login. An rtnCode of "0" or an unparsable body
 * counts as a failure and only shows a toast. Otherwise it reloads cookies, saves the login, marks
 * ShopApplication logged in and stores the token record. It then fetches cart info, posts a type 6
 * personal event and posts a webview event if one is pending. Last, it sends message 2 to the
 * application handler when one is set and clears DiscountFragment.mHasLoadedOnce.
 */
package com.zenlalio.android.coolshop.util;

import android.util.Log;
import android.widget.Toast;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.PersonalEventData;
import com.zenlalio.android.coolshop.mbo.WebviewEventData;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.ui.fragment.DiscountFragment;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseHandler extends TextHttpResponseHandler2 {
    final String userName;
    /**
     * The constructor always sets this to true, so both the success and failure toasts are shown.
     */
    final boolean showToast;
    final String uid;
    final String tkt;
    final LoginOrLogoutUtil util;


    LoginResponseHandler(LoginOrLogoutUtil util, String userName, String uid, String tkt) {
        this.util = util;
        this.userName = userName;
        this.showToast = true;
        this.uid = uid;
        this.tkt = tkt;
    }

    @Override
    public final boolean isCache() {
        return false;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // get throws JSONException when rtnCode is missing, so such a body lands in the catch
            // branch and also counts as a failure.
            if (obj.get("rtnCode").equals("0")) {
                Toast.makeText(this.util.context, this.util.context.getString(R.string.login_fail), Toast.LENGTH_SHORT)
                        .show();
                Log.e("ShopLog", "login failt");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.util.context, this.util.context.getString(R.string.login_fail), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        LoginOrLogoutUtil.reloadCookieStore(this.util);
        if (this.showToast) {
            Toast.makeText(this.util.context, this.util.context.getString(R.string.login_sucess), Toast.LENGTH_SHORT)
                    .show();
        }
        // Saved as uid,userName,tkt: uid 42, name u1 and ticket t9 give "42,u1,t9". logout later
        // overwrites it with an empty string.
        PrefsUtil.putString(this.util.context, "userLogin", "key_login_mall_info",
                this.uid + "," + this.userName + "," + this.tkt);
        ShopApplication.isLogin = true;
        // 旧版页面以 token 识别用户: 存用户的票据 {key, value{userName, nickName}}
        ShopApplication.tokenKey = this.tkt;
        try {
            JSONObject value = new JSONObject().put("userName", this.userName).put("nickName", ShopApplication.nickName);
            // The "value" entry holds the inner object as a JSON string, not a nested object, so a
            // reader must parse it a second time.
            PrefsUtil.putString(this.util.context, "userInfo", "token",
                    new JSONObject().put("key", this.tkt).put("value", value.toString()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientUtil.fetchCartInfo();
        PersonalEventData event = new PersonalEventData();
        event.setType(6);
        de.greenrobot.event.EventBus.getDefault().post(new EventHolders.PersonalEventWrapper(event));
        // pendingWebviewData must be non-null here, since equals is called on it.
        if (!ShopApplication.pendingWebviewData.equals("")) {
            WebviewEventData webevent = new WebviewEventData();
            webevent.setType(0);
            de.greenrobot.event.EventBus.getDefault().post(new EventHolders.WebviewEventWrapper(webevent));
        }
        if (ShopApplication.getInstance().getHandler() != null) {
            ShopApplication.getInstance().getHandler().sendEmptyMessage(2);
        }
        DiscountFragment.mHasLoadedOnce = false;
    }

    @Override
    public final void onFailure(int statusCode) {
        Log.e("ShopLog", " onFailure==" + statusCode);
        if (this.showToast) {
            Toast.makeText(this.util.context, this.util.context.getString(R.string.login_fail), Toast.LENGTH_SHORT)
                    .show();
        }
        // The pending webview event is posted on failure too, so a waiting webview is notified
        // either way.
        if (!ShopApplication.pendingWebviewData.equals("")) {
            WebviewEventData webevent = new WebviewEventData();
            webevent.setType(0);
            de.greenrobot.event.EventBus.getDefault().post(new EventHolders.WebviewEventWrapper(webevent));
        }
    }
}
