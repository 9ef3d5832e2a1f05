/*
 * Turns a checked gift checkbox into a gift index and sends it to the adapter listener. Unchecking
 * does nothing.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.widget.CompoundButton;

final class GiftCheckedListener implements CompoundButton.OnCheckedChangeListener {
    
    final ShopCarAdapter adapter;
    
    GiftCheckedListener(ShopCarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The tag holds the row position, and gift rows come after all cart items plus one
            // more row. For example, tag 7 with 4 cart items gives 7 - 4 - 1 = 2.
            int selectedIndex = Integer.parseInt(buttonView.getTag().toString()) - adapter.cartJson.getItems().size() - 1;
            adapter.listener.onItemSelect(selectedIndex);
        }
    }
}
