/*
 * Maps the dialog's two options to onCheckChange codes 1 and 2 for the stored item index, then
 * dismisses the dialog. It reaches the listener through the adapter of the click listener that
 * created it.
 */
package com.zenlalio.android.coolshop.ui.activity;

import com.zenlalio.android.coolshop.ui.widget.ItemOptionDialog;

final class ItemOptionDialogCallback implements ItemOptionDialog.ItemOptionListener {
    
    final ItemOptionClickListener outer;
    final int index;
    final ItemOptionDialog dialog;
    
    ItemOptionDialogCallback(ItemOptionClickListener outer, int index, ItemOptionDialog dialog) {
        this.outer = outer;
        this.index = index;
        this.dialog = dialog;
    }
    
    @Override
    public void onFirstOption() {
        outer.adapter.listener.onCheckChange(index, 1);
        // The dialog is dismissed only after onCheckChange returns.
        dialog.dismiss();
    }
    
    @Override
    public void onSecondOption() {
        outer.adapter.listener.onCheckChange(index, 2);
        dialog.dismiss();
    }
}
