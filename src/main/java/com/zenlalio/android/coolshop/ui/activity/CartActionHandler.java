/*
 * Handles the server's reply to a cart item action. A parsed reply with code "200" makes the
 * activity reload the whole cart. A parse error or a network failure shows the network-busy toast.
 * Any other code is ignored without a message.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.CarGoodsMBO;

final class CartActionHandler extends TextHttpResponseHandler2 {

    final ShopCarActivity activity;
    
    CartActionHandler(ShopCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        try {
            CarGoodsMBO changeGoods = JSON.parseObject(content, CarGoodsMBO.class);
            // A null code throws on equals here, so it goes to the catch and shows the toast
            // instead of crashing.
            if (changeGoods.getCode().equals("200")) {
                activity.loadCart();
            }
        } catch (Exception e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.network_busy), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        Toast.makeText(activity, activity.getResources().getString(R.string.network_busy), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns false. SearchResultHandler returns true here.
     */
    @Override
    public boolean isCache() {
        return false;
    }
}
