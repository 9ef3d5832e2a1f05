/*
 * Runs when the user confirms the dialog. It calls ShopCarActivity.removeItemWithType with the
 * activity, item index and text stored when the listener was built.
 */
package com.zenlalio.android.coolshop.ui.activity;

import com.zenlalio.android.coolshop.ui.widget.ConfirmDialog;

final class CartItemActionListener implements ConfirmDialog.ActionCallback {
    
    final ShopCarActivity activity;
    final int index;
    final String text;

    CartItemActionListener(ShopCarActivity activity, int index, String text) {
        this.activity = activity;
        this.index = index;
        this.text = text;
    }

    @Override
    public void onAction() {
        ShopCarActivity.removeItemWithType(activity, index, text);
    }

}
