/*
 * Runs when the user confirms the dialog. It passes the stored activity and item index to
 * ShopCarActivity.removeItem.
 */
package com.zenlalio.android.coolshop.ui.activity;

import com.zenlalio.android.coolshop.ui.widget.ConfirmDialog;

final class CartItemRemoveListener implements ConfirmDialog.ActionCallback {
    
    final ShopCarActivity activity;
    final int index;
    
    CartItemRemoveListener(ShopCarActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
    @Override
    public void onAction() {
        ShopCarActivity.removeItem(activity, index);
    }

}
