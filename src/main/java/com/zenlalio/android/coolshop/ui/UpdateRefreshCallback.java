/*
 * Confirm-dialog action that only reopens the download dialog through
 * UpdateManager.showDownloadDialog, the same as UpdateDismissCallback.
 */
package com.zenlalio.android.coolshop.ui;

final class UpdateRefreshCallback implements
        com.zenlalio.android.coolshop.ui.widget.ConfirmDialog.ActionCallback {
    final UpdateManager manager;

    UpdateRefreshCallback(UpdateManager updateManager) {
        super();
        manager = updateManager;
    }

    @Override
    public final void onAction() {
        UpdateManager.showDownloadDialog(manager);
    }
}
