/*
 * Loads the address list for AddrListActivity: the JSON array body is parsed into AdrressMbo
 * items, stored in the activity's addressList and then shown, while a network failure only shows a
 * toast.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.AdrressMbo;

final class AddrListResponseHandler extends TextHttpResponseHandler2 {
    final AddrListActivity activity;

    AddrListResponseHandler(AddrListActivity activity) {
        this.activity = activity;
    }

    public boolean isCache() {
        return false;
    }

    public void onFailure(int statusCode) {
        Toast.makeText(activity, activity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(String response) {
        // If parsing throws, the exception is logged and the method returns before anything is
        // shown, so addressList keeps its earlier value.
        try {
            activity.addressList = JSON.parseArray(response, AdrressMbo.class);
        } catch (Exception e) {
            Log.e("ShopDebug", "Exception==" + e.getMessage());
            return;
        }
        AddrListActivity.showAddressList(activity, activity.addressList);
    }
}
