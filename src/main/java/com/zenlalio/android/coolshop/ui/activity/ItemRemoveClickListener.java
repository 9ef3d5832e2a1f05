/*
 * Sends a remove click to the adapter listener's onItemDelete, using the row position from the
 * clicked view's Integer tag.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;

final class ItemRemoveClickListener implements View.OnClickListener {

    final ShopCarAdapter adapter;
    
    ItemRemoveClickListener(ShopCarAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        adapter.listener.onItemDelete(position);
    }
}
