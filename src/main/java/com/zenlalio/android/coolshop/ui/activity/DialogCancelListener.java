/*
 * Cancel button of the province dialog; it dismisses the ListDialog held by its
 * ProvinceDialogListener.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    final ProvinceDialogListener parent;

    DialogCancelListener(ProvinceDialogListener parent) {
        this.parent = parent;
    }

    public void onClick(View paramView) {
        parent.dialog.dismiss();
    }
}
