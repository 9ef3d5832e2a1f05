/*
 * Stand-in for the Tencent XG push SDK: the settings the app gives before registering (install channel,
 * debug logging). They are kept for XGPushManager; nothing is sent anywhere.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	static String installChannel;
	static boolean debug;

	public static void setInstallChannel(Context context, String channel) {
		installChannel = channel;
	}

	public static void enableDebug(Context context, boolean enable) {
		debug = enable;
	}
}
