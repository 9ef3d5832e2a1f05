/*
 * Asks the adapter listener to lower the item's quantity by one, using the row position from the
 * view tag.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.zenlalio.android.coolshop.mbo.CarGoodsMBO;

final class QuantityDecreaseListener implements View.OnClickListener {

    final ShopCarAdapter adapter;
    final CarGoodsMBO.CartJson.Items item;
    
    QuantityDecreaseListener(final ShopCarAdapter adapter, final CarGoodsMBO.CartJson.Items item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        int quantity = item.getQuantity();
        quantity = quantity - 1;
        // Only a result of zero is refused. Quantity 1 would become 0, so a toast is shown;
        // quantity 3 asks for 2. The item itself is not changed here; the listener only receives
        // the new value.
        if (quantity == 0) {
            Toast.makeText(adapter.context, "商品数量不能再减", Toast.LENGTH_SHORT).show();
        } else {
            adapter.listener.onQuantityChange(position, quantity);
        }
    }
    
}
