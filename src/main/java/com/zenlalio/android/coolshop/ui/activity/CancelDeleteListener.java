/*
 * Negative button of the delete confirmation built by DeleteClickListener; it only dismisses the
 * dialog, so nothing is deleted.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    CancelDeleteListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
