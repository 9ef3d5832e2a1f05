/*
 * Handles a cart update reply. Code "200" replaces activity.cartData with the cart in the reply
 * and sends message 0 for a redraw, leaving jjgData as it was. Unlike the action and delete
 * handlers, it uses the cart in the reply instead of starting another load. A parse error or a
 * network failure shows the network-busy toast.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.CarGoodsMBO;

final class CartUpdateHandler extends TextHttpResponseHandler2 {
    
    final ShopCarActivity activity;
    
    CartUpdateHandler(ShopCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        try {
            CarGoodsMBO cartGoods = JSON.parseObject(content, CarGoodsMBO.class);
            // A null code throws here and ends in the catch's toast.
            if (cartGoods.getCode().equals("200")) {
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
