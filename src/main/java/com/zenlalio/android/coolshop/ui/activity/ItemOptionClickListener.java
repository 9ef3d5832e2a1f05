/*
 * Opens an option dialog for the cart item at the position stored in the clicked view's tag. It
 * then attaches a callback that reports the user's choice for that position back to the adapter
 * listener.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;

import com.zenlalio.android.coolshop.ui.widget.ItemOptionDialog;

final class ItemOptionClickListener implements View.OnClickListener {

    final ShopCarAdapter adapter;
    
    ItemOptionClickListener(ShopCarAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        // The tag must be an Integer that is a valid index into the cart items, or this throws.
        int position = (Integer) v.getTag();
        final ItemOptionDialog dialog = new ItemOptionDialog(
                adapter.context, adapter.cartJson.getItems().get(position));
        // If show() fails, the error is ignored and the option listener is still set.
        try {
            dialog.show();
        } catch (Exception e) {
        }
        dialog.setOptionListener(new ItemOptionDialogCallback(this, position, dialog));
    }
}
