/*
 * Dismisses the selection dialog when its confirm button is tapped. The selection itself was
 * already stored by BankItemClickListener when the item was tapped.
 */
package com.android.qikupaysdk.third.gaoyang;

import android.view.View;

import com.android.qikupaysdk.ui.PayDialog;

final class DialogDismissListener implements View.OnClickListener {

    private final PayDialog dialog;

    DialogDismissListener(GaoyangPayActivity activity,PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
