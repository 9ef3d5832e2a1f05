/*
 * Applies UpdateManager's background results on the handler's thread, keyed by msg.what:
 * ApkDownloadRunnable sends 0 to 2 and UpdateCheckResponseHandler sends 3 to 6. It reads the
 * shared progress value, size text and dialog fields those senders fill in. The progress bar and
 * text must therefore exist before message 1 arrives.
 */
package com.zenlalio.android.coolshop.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenlalio.android.coolshop.R;

final class UpdateHandler extends Handler {
    final UpdateManager manager;

    UpdateHandler(UpdateManager mgr) {
        manager = mgr;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {

            case 0: // download could not start
                manager.clientDownloadDialog.dismiss();
                Toast.makeText(manager.activity,
                        "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
                break;
            case 1: // download progress
                manager.progressBar.setProgress(manager.progress);
                // Shows, for example, "2.50MB/5.00MB", both parts already formatted by the
                // downloader.
                manager.progressText.setText(manager.downloadedSize + "/"
                        + manager.totalSize);
                break;
            case 2: // download finished
                // The download dialog is closed before installApk is called.
                manager.clientDownloadDialog.dismiss();
                UpdateManager.installApk(manager);
                break;
            case 3:
                UpdateManager.showUpdateDialog(manager);
                break;
            case 4:
                UpdateManager.showForcedUpdateDialog(manager);
                break;
            case 5: // already the latest version
                Toast.makeText(manager.activity,
                        manager.activity.getString(R.string.the_lastest_version),
                        Toast.LENGTH_SHORT).show();
                break;
            case 6:
                UpdateManager.reshowForcedUpdateDialog(manager);
                break;

        }
    }
}
