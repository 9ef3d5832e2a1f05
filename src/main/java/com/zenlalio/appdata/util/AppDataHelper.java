/*
 * Static lookups of device, network and app facts. Each phone getter calls TelephonyManager and
 * turns a null value or any exception, such as a missing permission, into "". Network queries go
 * through activeNetwork, which yields null when the service or the active network is missing;
 * callers map that null to false or -1. getCurrentTime formats the local clock.
 */
package com.zenlalio.appdata.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device, network and app facts shared by the appdata and message SDKs. Phone values need
 * READ_PHONE_STATE; without it they are empty.
 */
public final class AppDataHelper {

    /** Name and key of the host app, set by the app when it has them. */
    public static String appName;
    public static String appKey;

    private AppDataHelper() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // isAvailable only says a network could be set up; isConnected below also needs a live
        // connection, so this can be true while isConnected is false.
        return info != null && info.isAvailable();
    }

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Type of the active network (ConnectivityManager.TYPE_*), -1 when there is none. */
    public static int getCurrentNet(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei(Context context) {
        try {
            String imei = telephony(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMeid(Context context) {
        // getMeid exists only from API 26 (O), so older devices get "" without the call being
        // made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return "";
        }
        try {
            String meid = telephony(context).getMeid();
            return meid == null ? "" : meid;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneNum(Context context) {
        try {
            String num = telephony(context).getLine1Number();
            return num == null ? "" : num;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getSn(Context context) {
        return Build.SERIAL == null ? "" : Build.SERIAL;
    }

    public static String getMobileType() {
        return Build.MODEL;
    }

    public static int getPlatVer() {
        return Build.VERSION.SDK_INT;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The id of the device user the app runs under. */
    public static int getUserId(Context context) {
        // Android builds a uid as userId * 100000 + appId, so a uid of 1010123 gives user 10; the
        // context is not used.
        return Process.myUid() / 100000;
    }

    public static String getVersionName(Context context) {
        try {
            // A null versionName is returned as null; only a failed lookup gives "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCurrentTime() {
        // A new SimpleDateFormat is made on each call because the class isn't thread-safe;
        // Locale.US keeps the digits ASCII in the yyyy-MM-dd HH:mm:ss text.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
