/*
 * Cancel button of the city dialog; it dismisses the ListDialog held by its CityDialogListener.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;

final class CityDialogCancelListener implements View.OnClickListener {
    final CityDialogListener parent;

    CityDialogCancelListener(CityDialogListener parent) {
        this.parent = parent;
    }

    public void onClick(View paramView) {
        parent.dialog.dismiss();
    }
}
