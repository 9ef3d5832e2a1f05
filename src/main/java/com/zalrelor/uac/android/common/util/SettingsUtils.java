/*
 * Thin wrappers over Settings.System that never throw. Any failure, such as a SecurityException
 * when the app lacks permission to write settings, is logged and turned into false or the default.
 */
package com.zalrelor.uac.android.common.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Values kept in the system settings table, readable by every app on the device.
 */
public class SettingsUtils {

	private static final String TAG = "SettingsUtils";

	public static boolean putString(Context context, String key, String value) {
		try {
			return Settings.System.putString(context.getContentResolver(), key, value);
		} catch (Throwable t) {
			LOG.e(TAG, "[key:" + key + "] put settings failed(Throwable)" + t);
			return false;
		}
	}

	public static String getString(Context context, String key, String def) {
		try {
			String value = Settings.System.getString(context.getContentResolver(), key);
			// A key that was never set reads as null from the system, and that null is replaced by
			// def.
			return value == null ? def : value;
		} catch (Throwable t) {
			LOG.e(TAG, "[key:" + key + "] get settings failed(Throwable)" + t);
			return def;
		}
	}
}
