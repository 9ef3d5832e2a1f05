/*
 * Confirm button of the delete dialog; it reaches ShopCarEditActivity through the adapter and has
 * it refresh its list.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    DeleteConfirmListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        ShopCarEditActivity activity = parent.owner.activity;
        int position = parent.position;
        activity.refreshList();
    }
}
