/*
 * Downloads the update APK on a worker thread into a temporary file in an "update" folder on
 * external storage, then renames it to its final name. It writes paths, sizes and progress into
 * shared UpdateManager fields and signals the UI through manager.handler: 1 for progress, 2 when
 * the renamed file is ready to install, and 0 when no target path is set. The loop stops early
 * once manager.cancelled turns true, which leaves only the partial temporary file.
 */
package com.zenlalio.android.coolshop.ui;

import android.os.Environment;
import android.util.Log;

import com.zenlalio.android.coolshop.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

final class ApkDownloadRunnable implements Runnable {
    final UpdateManager manager;

    ApkDownloadRunnable(UpdateManager updateManager) {
        manager = updateManager;
    }

    @Override
    public final void run() {
        try {
            // Both names carry the code name from updateInfo, so each release gets its own .apk
            // and .tmp pair.
            String apkName = "CoolShop_" + manager.updateInfo.getCodeName()
                    + ".apk";
            String tmpApk = "CoolShop_" + manager.updateInfo.getCodeName()
                    + ".tmp";
            File sdDir = android.os.Environment.MEDIA_MOUNTED
                    .equals(android.os.Environment.getExternalStorageState()) ? new File(
                    StorageUtil.sdcardPath) : null;
            File file = new File(sdDir, "update");
            // Paths are set only when the folder exists or can be created; otherwise apkPath keeps
            // whatever it held before, possibly null, which leads to the else branch at the end.
            if (file.exists() || file.mkdir()) {
                manager.downloadDir = file.getAbsolutePath() + "/";
                manager.apkPath = manager.downloadDir + apkName;
                manager.tmpApkPath = manager.downloadDir + tmpApk;
            }
            Log.e("UpdateManager_mdownApkRunnable", "apkPath: "
                    + manager.apkPath + " \n" + manager.tmpApkPath);

            File ApkFile = null;
            if (manager.apkPath != null && manager.apkPath != "") {
                ApkFile = new File(manager.apkPath);
                File tmpApkFile = new File(manager.tmpApkPath);
                // Bytes go to the .tmp file first, so the .apk name only appears through the
                // rename after a full read.
                FileOutputStream fos = new FileOutputStream(tmpApkFile);
                HttpURLConnection conn = null;
                InputStream ins = null;
                try {

                URL url = new URL(manager.updateInfo.getDownloadUrl());
                conn = (HttpURLConnection) url
                        .openConnection();
                conn.connect();
                int length = conn.getContentLength();
                ins = conn.getInputStream();
                int count = 0;

                DecimalFormat df = new DecimalFormat("0.00");
                // Content length in megabytes with two decimals: 5,242,880 bytes / 1024 = 5120, /
                // 1024 = 5.00, giving "5.00MB".
                float pS = (float) length / 1024;
                manager.totalSize = df.format(pS / 1024) + "MB";

                byte buf[] = new byte[1024];

                do {
                    int numread = ins.read(buf);
                    count += numread;
                    float pA = (float) count / 1024;
                    manager.downloadedSize = df.format(pA / 1024) + "MB";
                    // Whole-number percent; 2,621,440 of 5,242,880 bytes gives 50.
                    manager.progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    manager.handler.sendEmptyMessage(1);
                    // read returns -1 at end of stream, which ends the download; message 2 is sent
                    // only when the rename succeeds.
                    if (numread <= 0) {
                        // 下载完成

                        // 重命名临时文件
                        if (tmpApkFile.renameTo(ApkFile)) {
                            // 通知安装
                            manager.handler
                                    .sendEmptyMessage(2);
                        }
                        break;
                    }

                    fos.write(buf, 0, numread);
                } while (!manager.cancelled);
                } finally {
                    // The nested finally blocks close the output file first, then the input stream
                    // and the connection, so a failure closing the file still lets the others be
                    // released.
                    try {
                        fos.close();
                    } finally {
                        if (ins != null) {
                            ins.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            } else {
                manager.handler.sendEmptyMessage(0);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
