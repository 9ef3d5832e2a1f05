/*
 * Any button click dismisses the dialog and calls UpdateManager.cancelDownload, the same two steps
 * UpdateDialogCancelListener takes on cancel.
 */
package com.zenlalio.android.coolshop.ui;

import android.content.DialogInterface;

final class UpdateDialogOkListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    UpdateDialogOkListener(UpdateManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UpdateManager.cancelDownload(manager);
    }
}
