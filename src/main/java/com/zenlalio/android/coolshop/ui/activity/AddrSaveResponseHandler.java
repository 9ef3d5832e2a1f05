/*
 * Reports with toasts whether an address save from AddrModifyActivity worked, and on success sets
 * result code 5551 for the activity's caller without finishing it.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;

final class AddrSaveResponseHandler extends TextHttpResponseHandler2 {
    final AddrModifyActivity activity;

    AddrSaveResponseHandler(AddrModifyActivity activity) {
        this.activity = activity;
    }

    public boolean isCache() {
        return false;
    }

    public void onFailure(int statusCode) {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.network_fail),Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(String response) {
    	Log.e("ShopDebug","responseString="+ response);
        // Any body containing an upper-case Y counts as saved, for example "Y"; a body of "N" or
        // an empty body shows the failure toast.
        if (response.contains("Y")) {
        	Toast.makeText(activity.getApplicationContext(), "保存成功",Toast.LENGTH_SHORT).show();
            activity.setResult(5551);
        }else{
        	Toast.makeText(activity.getApplicationContext(), "保存失败",Toast.LENGTH_SHORT).show();
        }
    }
}
