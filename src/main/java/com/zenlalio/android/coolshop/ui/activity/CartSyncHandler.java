/*
 * Handles the cart sync reply, sending each kind of outcome to a different path. An unreadable
 * reply, or one with no code, sends message 1 to reset the view. Code "100" shows a fixed toast
 * and hides the progress bar. Codes "102" and "200" both store the cart and jjgData and then send
 * message 0. A network failure shows a toast and the activity's error view. Any other code does
 * nothing, so the progress bar stays visible.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.CarGoodsMBO;

final class CartSyncHandler extends TextHttpResponseHandler2 {
    
    final ShopCarActivity activity;
    
    CartSyncHandler(ShopCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        // Parsing has its own try block, so only a parse failure is logged and turned into message
        // 1. Errors in the later code checks are not caught here.
        CarGoodsMBO cartGoods = null;
        try {
            cartGoods = JSON.parseObject(content, CarGoodsMBO.class);
        } catch (Exception e) {
            Log.e("dev", "Exception==" + e.getMessage());
            activity.handler.sendEmptyMessage(1);
            return;
        }
        // This check sends a reply with no code down the reset path, rather than letting equals
        // throw.
        if (cartGoods == null || cartGoods.getCode() == null) {
            activity.handler.sendEmptyMessage(1);
            return;
        }
        if (cartGoods.getCode().equals("100")) {
            Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.INVISIBLE);
        } else if (cartGoods.getCode().equals("102")) {
            activity.cartData = cartGoods.getCartJson();
            activity.jjgData = cartGoods.getJjgJson();
            activity.handler.sendEmptyMessage(0);
        } else if (cartGoods.getCode().equals("200")) {
            activity.cartData = cartGoods.getCartJson();
            activity.jjgData = cartGoods.getJjgJson();
            activity.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onFailure(int errorCode) {
        // A network failure shows a toast and the error view with its retry.
        Toast.makeText(activity, activity.getResources().getString(R.string.network_busy), Toast.LENGTH_SHORT).show();
        ShopCarActivity.showException(activity);
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
