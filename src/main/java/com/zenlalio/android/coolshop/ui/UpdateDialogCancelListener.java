/*
 * When the dialog is cancelled, for example with the back key, this dismisses it and then calls
 * UpdateManager.cancelDownload.
 */
package com.zenlalio.android.coolshop.ui;

import android.content.DialogInterface;

final class UpdateDialogCancelListener implements DialogInterface.OnCancelListener {
    final UpdateManager manager;

    UpdateDialogCancelListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        UpdateManager.cancelDownload(manager);
    }
}
