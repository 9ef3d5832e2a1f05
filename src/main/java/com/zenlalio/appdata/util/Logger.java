/*
 * Thin wrappers over android.util.Log at debug, info, warn and error levels, with the tag passed
 * on each call.
 */
package com.zenlalio.appdata.util;

import android.util.Log;

/**
 * Log output of the appdata SDK.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into "null", since Log throws on a null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
