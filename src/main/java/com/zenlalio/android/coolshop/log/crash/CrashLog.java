/*
 * Wraps android.util.Log so that debug and error output appear only while debugEnabled is true;
 * null messages become empty strings, and -1 is returned when logging is off.
 */
package com.zenlalio.android.coolshop.log.crash;

import android.util.Log;

/**
 * 日志输出辅助
 */
@SuppressWarnings("UnusedDeclaration")
public final class CrashLog {

    public static boolean debugEnabled = false;

    public static int debug(String tag, String msg) {
        if (msg == null) {
            msg = "";
        }
        if (debugEnabled) {
            return Log.d(tag, msg);
        }
        return -1;
    }

    public static int error(String tag, String msg) {
        if (msg == null) {
            msg = "";
        }
        if (debugEnabled) {
            return Log.e(tag, msg);
        }
        return -1;
    }
}
