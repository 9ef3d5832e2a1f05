/*
 * Confirm-dialog action that opens the download dialog through UpdateManager.showDownloadDialog,
 * with no other step before it.
 */
package com.zenlalio.android.coolshop.ui;

final class UpdateDismissCallback implements
        com.zenlalio.android.coolshop.ui.widget.ConfirmDialog.ActionCallback {
    final UpdateManager manager;

    UpdateDismissCallback(UpdateManager updateManager) {
        super();
        manager = updateManager;
    }

    @Override
    public final void onAction() {
        UpdateManager.showDownloadDialog(manager);
    }
}
