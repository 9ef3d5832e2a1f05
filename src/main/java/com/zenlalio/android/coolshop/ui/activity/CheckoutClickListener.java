/*
 * Handles the checkout button. If any cart row reports isValid() false, it shows a toast and stays
 * on the cart. Otherwise it opens the order submission page in WebViewActivity and finishes the
 * cart screen.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenlalio.android.coolshop.UrlConfig;

final class CheckoutClickListener implements View.OnClickListener {

    final ShopCarActivity activity;
    
    CheckoutClickListener(ShopCarActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Checks rows in order and stops at the first invalid one. An empty item list passes
        // straight through to checkout.
        for (int i = 0; i < activity.cartData.getItems().size(); i++) {
            if (!activity.cartData.getItems().get(i).isValid()) {
                Toast.makeText(activity, "有商品库存不足", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent i = new Intent(activity, WebViewActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("title", "提交订单");
        i.putExtra("Url", UrlConfig.orderSubmitUrl + UrlConfig.timestampSuffix());
        activity.startActivity(i);
        // Finishing after startActivity takes the cart screen off the back stack.
        activity.finish();
    }
    
}
