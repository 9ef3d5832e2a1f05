/*
 * Handles UpgradeNotifier's messages for a finished download. For message what 2 with an empty
 * patchUrl, it makes the saved file readable with chmod 644. It then opens the file with an
 * ACTION_VIEW Intent of the APK MIME type so the system installer can take it, and calls
 * StorageUpgrade.upgrade. When patchUrl is set it only logs. Messages with what 1, 3 or any other
 * value return without action.
 */
package com.zenlalio.appdata.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenlalio.appdata.upgrade.StorageUpgrade;
import com.zenlalio.appdata.util.Logger;

import java.io.File;
import java.io.IOException;

final class UpgradeHandler extends Handler {


    final UpgradeNotifier owner;

    UpgradeHandler(UpgradeNotifier upgradenotifier) {
        this.owner = upgradenotifier;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
            case 1:
                return;
            case 2:
                DownloadTask downloadTask = (DownloadTask) paramMessage.obj;
                if (TextUtils.isEmpty(downloadTask.getEntry().patchUrl)) {

                    File file = new File(downloadTask.getSavePath());

                    // If the saved file is missing, nothing is installed and StorageUpgrade is not
                    // called.
                    if (file.exists()) {

                        final String path = file.toString();
                        Process localProcess = null;
                        String[] str3 = {"chmod", "644", path};

                        try {
                            // chmod runs as a child process and is waited for, so the permissions
                            // are in place before the installer reads the file. Failures are only
                            // printed, and the Intent is still sent.
                            localProcess = Runtime.getRuntime().exec(str3);
                            localProcess.waitFor();
                        } catch (IOException localIOException) {
                            localIOException.printStackTrace();
                        } catch (InterruptedException localInterruptedException) {
                            localInterruptedException.printStackTrace();
                        }

                        Logger.info("upgrade", file.toString());

                        Intent localIntent = new Intent("android.intent.action.VIEW");

                        // Required because the owner's Context is not necessarily an Activity.
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        localIntent.setDataAndType(Uri.parse("file://" + file.toString()), DownloadEntry.MIME_TYPE_APK);

                        owner.context.startActivity(localIntent);

                        downloadTask.getEntry();

                        StorageUpgrade.upgrade(owner.context);
                    }
                } else {

                    File localFile2 = new File(downloadTask.getSavePath());

                    if ((localFile2.exists()) && (downloadTask.getEntry() != null)) {

                        Logger.info("差分升级初始化：apkPatchInit", "");

                    }
                }

        }


    }
}
