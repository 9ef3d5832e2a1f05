/*
 * Parses the address form's city list into the activity's cityList; a network failure is ignored
 * with no message.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.CityMbo;

final class CityResponseHandler extends TextHttpResponseHandler2 {
    final AddrModifyActivity activity;

    CityResponseHandler(AddrModifyActivity activity) {
        this.activity = activity;
    }

    public boolean isCache() {
        return false;
    }

    public void onFailure(int statusCode) {
    }

    public void onSuccess(String response) {
        // A parse exception only writes a log line, and cityList keeps its previous value.
        try {
            activity.cityList = JSON.parseArray(response, CityMbo.class);
        } catch (Exception e) {
            Log.e("ShopDebug", "Exception=" + e.getMessage());
        }
    }
}
