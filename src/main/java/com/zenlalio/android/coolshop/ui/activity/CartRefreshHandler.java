/*
 * Handles a cart refresh reply. On code "200" it replaces both activity.cartData and
 * activity.jjgData from the reply, then sends message 0 so the list and total are redrawn. A parse
 * error or a network failure shows the network-busy toast. Any other code produces no change on
 * screen.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.CarGoodsMBO;

final class CartRefreshHandler extends TextHttpResponseHandler2 {
    
    final ShopCarActivity activity;
    
    CartRefreshHandler(ShopCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        try {
            CarGoodsMBO cartGoods = JSON.parseObject(content, CarGoodsMBO.class);
            if (cartGoods.getCode().equals("200")) {
                // Both fields are set before the message is sent, because message 0 passes
                // cartData and jjgData to the adapter together.
                activity.cartData = cartGoods.getCartJson();
                activity.jjgData = cartGoods.getJjgJson();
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
