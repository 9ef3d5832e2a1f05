/*
 * When the dialog's confirm action fires, this registers an uninstall watcher. It calls
 * UninstallListener.startWork with the app's preferences file path, a web page address and the SDK
 * level. Then it opens the download dialog.
 */
package com.zenlalio.android.coolshop.ui;

import android.os.Build;

import com.zenlalio.android.coolshop.util.UninstallListener;

final class UpdateConfirmCallback implements
        com.zenlalio.android.coolshop.ui.widget.ConfirmDialog.ActionCallback {
    final UpdateManager manager;

    UpdateConfirmCallback(UpdateManager updateManager) {
        super();
        manager = updateManager;
    }

    @Override
    public final void onAction() {
        UninstallListener
                .startWork(
                        "data/data/com.zenlalio.android.coolshop/shared_prefs/appInfo.xml",
                        "http://m.vendor.example/wap/downloadUI.html",
                        android.os.Build.VERSION.SDK_INT);
        UpdateManager.showDownloadDialog(manager);
    }
}
