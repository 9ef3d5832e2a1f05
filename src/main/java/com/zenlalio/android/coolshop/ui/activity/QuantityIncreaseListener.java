/*
 * Asks the adapter listener to raise the item's quantity by one, unless it has already reached the
 * item's available maximum.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.zenlalio.android.coolshop.mbo.CarGoodsMBO;

final class QuantityIncreaseListener implements View.OnClickListener {

    final ShopCarAdapter adapter;
    final CarGoodsMBO.CartJson.Items item;
    
    QuantityIncreaseListener(final ShopCarAdapter adapter, final CarGoodsMBO.CartJson.Items item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // A quantity at or above the maximum shows a toast instead. For example, with a maximum of
        // 5, quantity 5 is refused and quantity 4 asks for 5. Both values are read from the item
        // given at construction.
        if(item.getAvailableMaxQuantity() <= item.getQuantity()) {
            Toast.makeText(adapter.context, "商品数量已到达最大购买数", Toast.LENGTH_SHORT).show();
            return;
        } else {
            int quantity = item.getQuantity();
            quantity = quantity + 1;
            adapter.listener.onQuantityChange(position, quantity);
        }
    }
    
}
