package com.zenlalio.appdata.upgrade;

import android.content.Context;

import com.zenlalio.appdata.util.Logger;

/**
 * After an upgrade package is handed to the installer, reports the finished download to the
 * appdata server (ReportDownloadThread).
 */
public final class StorageUpgrade {

    private StorageUpgrade() {
    }

    /** The version name of the installed package, "" when it isn't installed. */
    public static String getOldVersionName(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static void upgrade(Context context) {
        Logger.info("h_update", "report download of " + context.getPackageName());
        new ReportDownloadThread(context.getApplicationContext(), context.getPackageName()).start();
    }
}
