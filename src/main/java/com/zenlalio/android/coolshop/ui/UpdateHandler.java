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
                manager.dialog.dismiss();
                Toast.makeText(manager.activity,
                        "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
                break;
            case 1: // download progress
                manager.progressBar.setProgress(manager.progress);
                manager.progressText.setText(manager.downloadedSize + "/"
                        + manager.totalSize);
                break;
            case 2: // download finished
                manager.dialog.dismiss();
                manager.installApk();
                break;
            case 3:
                manager.showNotifyDialog();
                break;
            case 4:
                manager.showForceUpdateDialog();
                break;
            case 5: // already the latest version
                Toast.makeText(manager.activity,
                        manager.activity.getString(R.string.the_lastest_version),
                        Toast.LENGTH_SHORT).show();
                break;
            case 6:
                manager.showOptionalUpdateDialog();
                break;

        }
    }
}
