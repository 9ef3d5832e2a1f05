package com.zenlalio.message.util;

import android.os.Build;

import com.zenlalio.message.push.PushManager;

import java.io.File;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** Icons can be downloaded when PushManager's download folder exists (or can be made) and is writable. */
    public static boolean isDownloadAvailable() {
        if (PushManager.downloadDir == null) {
            return false;
        }
        File dir = new File(PushManager.downloadDir);
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    /** Notification.priority exists from API 16. */
    public static boolean supportsPriority() {
        return Build.VERSION.SDK_INT >= 16;
    }

    /** The time shown in a notification, "HH:mm". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
    }
}
