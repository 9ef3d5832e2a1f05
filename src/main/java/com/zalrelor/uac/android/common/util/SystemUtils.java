package com.zalrelor.uac.android.common.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Device ids: the system's own (ANDROID_ID) and the copy the account SDK keeps in the settings
 * table, which is what the server knows this device by.
 */
public class SystemUtils {

	private static final String KEY_DEVICE_ID = "uac.deviceid";

	public static String getSystemDeviceId(Context context) {
		try {
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Throwable t) {
			return null;
		}
	}

	public static String getSettingsDeviceId(Context context) {
		return SettingsUtils.getString(context, KEY_DEVICE_ID, "");
	}

	/**
	 * Stores newId in place of oldId; a value that has changed meanwhile is left alone.
	 */
	public static boolean replaceSettingsDeviceId(Context context, String newId, String oldId) {
		String current = getSettingsDeviceId(context);
		if (!TextUtils.empty(current) && !TextUtils.equal(current, oldId)) {
			return false;
		}
		return SettingsUtils.putString(context, KEY_DEVICE_ID, newId);
	}
}
