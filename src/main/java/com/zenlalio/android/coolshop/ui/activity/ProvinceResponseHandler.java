/*
 * Parses the address form's province list into the activity's provinceList, logging the raw body
 * first; a network failure is ignored with no message.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.ProvinceMbo;

final class ProvinceResponseHandler extends TextHttpResponseHandler2 {
    final AddrModifyActivity activity;

    ProvinceResponseHandler(AddrModifyActivity activity) {
        this.activity = activity;
    }

    public boolean isCache() {
        return false;
    }

    public void onFailure(int statusCode) {
    }

    public void onSuccess(String response) {
    	Log.e("ShopDebug","responseString="+ response);
        // A parse exception only writes a log line, and provinceList keeps its previous value.
        try {
            activity.provinceList = JSON.parseArray(response, ProvinceMbo.class);
        } catch (Exception e) {
            Log.e("ShopDebug", "Exception=" + e.getMessage());
        }
    }
}
