package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;

/**
 * Retry on the cart's error view: the cart is loaded again.
 */
final class CartRetryClickListener implements View.OnClickListener {

    final ShopCarActivity activity;

    CartRetryClickListener(ShopCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadCart();
    }
}
