package com.zalrelor.uac.android.common.util;

import android.util.Log;

/**
 * Logcat output of the account SDK; every tag gets the "UAC_" prefix so the SDK's lines can be
 * filtered together.
 */
public class LOG {

	private static final String PREFIX = "UAC_";

	public static void d(String tag, String msg) {
		Log.d(PREFIX + tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg, Throwable t) {
		Log.d(PREFIX + tag, String.valueOf(msg), t);
	}

	public static void i(String tag, String msg) {
		Log.i(PREFIX + tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg, Throwable t) {
		Log.i(PREFIX + tag, String.valueOf(msg), t);
	}

	public static void w(String tag, String msg) {
		Log.w(PREFIX + tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg, Throwable t) {
		Log.w(PREFIX + tag, String.valueOf(msg), t);
	}

	public static void e(String tag, String msg) {
		Log.e(PREFIX + tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable t) {
		Log.e(PREFIX + tag, String.valueOf(msg), t);
	}
}
