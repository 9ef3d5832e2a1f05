package com.zalrelor.uac.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Device {

	private static final String PREFS = "uac_device";

	/**
	 * A usable id: not empty, not all zeros, not "unknown".
	 */
	public static boolean valid(String id) {
		return !TextUtils.isEmpty(id) && !id.matches("0+") && !"unknown".equalsIgnoreCase(id);
	}

	/**
	 * The system device id when it is usable, else an id made once for this install and kept.
	 */
	public static String getFreeCallDeviceId(Context context) {
		String id = SystemUtils.getSystemDeviceId(context);
		if (valid(id)) {
			return id;
		}
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		id = sp.getString("freecalldevid", null);
		if (!valid(id)) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("freecalldevid", id).apply();
		}
		return id;
	}
}
