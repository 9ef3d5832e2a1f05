/*
 * Handles a cart load reply. On code "200" it stores the returned cart in activity.cartData and
 * sends message 0, which makes the message handler redraw the list and the total. Unlike the
 * refresh handler, it leaves jjgData as it was. A parse error or a network failure shows the
 * network-busy toast.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.CarGoodsMBO;

final class CartLoadHandler extends TextHttpResponseHandler2 {
    
    final ShopCarActivity activity;
    
    CartLoadHandler(ShopCarActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(String content) {
        try {
            CarGoodsMBO cartGoods = JSON.parseObject(content, CarGoodsMBO.class);
            if (cartGoods.getCode().equals("200")) {
                // The field is set before the message is sent, because the handler reads
                // activity.cartData when it processes message 0.
                activity.cartData = cartGoods.getCartJson();
                activity.handler.sendEmptyMessage(0);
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
