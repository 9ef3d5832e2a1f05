/*
 * Handles the reply to a cart item deletion. Code "200" calls activity.loadCart(), so the list is
 * rebuilt from a fresh load instead of being edited locally. A parse error or a network failure
 * shows the network-busy toast, and any other code does nothing.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.CarGoodsMBO;

final class CartDeleteHandler extends TextHttpResponseHandler2 {
    
    final ShopCarActivity activity;
    
    CartDeleteHandler(ShopCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        try {
            CarGoodsMBO deleteGoods = JSON.parseObject(content, CarGoodsMBO.class);
            // A null parse result or a null code throws inside the try, so it ends in the toast
            // rather than a crash.
            if (deleteGoods.getCode().equals("200")) {
                activity.loadCart();
            }
        } catch(Exception e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.network_busy), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        Toast.makeText(activity, activity.getResources().getString(R.string.network_busy), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
