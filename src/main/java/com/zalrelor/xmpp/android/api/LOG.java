package com.zalrelor.xmpp.android.api;

import android.util.Log;

/**
 * Log output of the xmpp client, one tag per caller.
 */
public final class LOG {

	private LOG() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable th) {
		Log.e(tag, msg, th);
	}
}
