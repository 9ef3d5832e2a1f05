/*
 * Sends the row position from the view's Integer tag, together with that row's entry in
 * adapter.bugSafeTypes, to onBugSafeChoose. The position must be within that list.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;

final class ItemRemarkClickListener implements View.OnClickListener {

    final ShopCarAdapter adapter;
    
    ItemRemarkClickListener(ShopCarAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        adapter.listener.onBugSafeChoose(position, adapter.bugSafeTypes.get(position));
    }
}
