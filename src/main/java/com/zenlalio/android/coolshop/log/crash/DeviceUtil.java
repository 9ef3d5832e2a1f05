/*
 * Gathers the app version, the device id, the connectivity state and a timestamp for crash logs,
 * each through a static call. getVersionName and getVersionCode share getPackageInfo. When the
 * package lookup fails, getPackageInfo logs through CrashLog and returns null, so the two callers
 * fall back to "" or 0. isUploadEnabled depends on CrashStorage and answers true only while its
 * log file exists on disk.
 */
package com.zenlalio.android.coolshop.log.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志用到的应用和设备信息
 */
public final class DeviceUtil {

    /**
     * The fully qualified class name, used as the log tag when a package lookup fails.
     */
    private static final String TAG = DeviceUtil.class.getName();

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Flags 0 request only the basic package info. A NameNotFoundException is logged and turned
     * into null instead of being thrown, so callers must handle null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            CrashLog.error(TAG, "package not found: " + e.getMessage());
            return null;
        }
    }

    /**
     * 设备标识 (ANDROID_ID)
     */
    public static String getMachineId(Context context) {
        // Settings can return null, which is mapped to "" so callers can concatenate the id
        // without a check.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 是否接管未捕获的异常
     */
    public static boolean shouldCatchCrashes(Context context) {
        // Only the null check decides the answer: any non-null context returns true.
        return context != null;
    }

    /**
     * 有保存的崩溃日志时才上传
     */
    public static boolean isUploadEnabled(Context context) {
        return CrashStorage.getInstance(context).getLogFile().exists();
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null service is reported as no network rather than throwing.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // With no active network the info is null, so the method returns false. A network that
        // exists but is still connecting also returns false through isConnected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前时间, 如 2014-10-28 17:02:03
     */
    public static String getCurrentTime() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. HH is
        // the 24-hour clock, so 5 pm prints as 17.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
