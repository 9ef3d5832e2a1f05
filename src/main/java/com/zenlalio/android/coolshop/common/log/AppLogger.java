/*
 * Logs to logcat with a null message turned into empty text. Debug lines appear only while the
 * public flag debugEnabled is true; otherwise debug returns -1.
 */
package com.zenlalio.android.coolshop.common.log;

import android.util.Log;

/**
 * 日志输出, debugEnabled 为 false 时 debug 不输出
 */
public final class AppLogger {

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

	public static int info(String tag, String msg) {
		if (msg == null) {
			msg = "";
		}
		return Log.i(tag, msg);
	}
}
