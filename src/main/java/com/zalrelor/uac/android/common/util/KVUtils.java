/*
 * Null-tolerant Bundle helpers. The getters answer null or a default for a missing bundle, key or
 * value, and the putters skip a null bundle. bundle2JSON turns a whole bundle, nested bundles
 * included, into JSON text.
 */
package com.zalrelor.uac.android.common.util;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes Bundle values, always handing values back as strings.
 */
public class KVUtils {

	public static String get(Bundle bundle, String key) {
		if (bundle == null || key == null) {
			return null;
		}
		Object v = bundle.get(key);
		// Any stored type comes back through String.valueOf, so an int 5 reads as "5" and a
		// boolean as "true".
		return v == null ? null : String.valueOf(v);
	}

	public static String get(Intent intent, String key) {
		return intent == null ? null : get(intent.getExtras(), key);
	}

	/**
	 * Numbers are narrowed with longValue, so a double 3.9 gives 3. Strings are trimmed and
	 * parsed, so " 12 " gives 12, while "12.5" or any other type falls back to def.
	 */
	public static long getLong(Bundle bundle, String key, long def) {
		if (bundle == null || key == null) {
			return def;
		}
		Object v = bundle.get(key);
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		if (v instanceof String) {
			try {
				return Long.parseLong(((String) v).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
		return def;
	}

	public static void put(Bundle bundle, String key, String value) {
		if (bundle != null) {
			bundle.putString(key, value);
		}
	}

	public static void put(Bundle bundle, String key, boolean value) {
		if (bundle != null) {
			bundle.putBoolean(key, value);
		}
	}

	public static void put(Bundle bundle, String key, int value) {
		if (bundle != null) {
			bundle.putInt(key, value);
		}
	}

	public static void put(Bundle bundle, String key, long value) {
		if (bundle != null) {
			bundle.putLong(key, value);
		}
	}

	/**
	 * The bundle as a JSON object text: numbers and booleans keep their type, nested bundles
	 * become objects, anything else its string form.
	 */
	public static String bundle2JSON(Bundle bundle) throws JSONException {
		return toJSON(bundle).toString();
	}

	private static JSONObject toJSON(Bundle bundle) throws JSONException {
		JSONObject obj = new JSONObject();
		if (bundle == null) {
			return obj;
		}
		for (String key : bundle.keySet()) {
			Object v = bundle.get(key);
			// Null entries are left out of the JSON rather than written as null.
			if (v == null) {
				continue;
			}
			if (v instanceof Bundle) {
				// Nested bundles recurse, so a bundle inside a bundle becomes a nested JSON
				// object.
				obj.put(key, toJSON((Bundle) v));
			} else if (v instanceof Number || v instanceof Boolean) {
				obj.put(key, v);
			} else {
				obj.put(key, String.valueOf(v));
			}
		}
		return obj;
	}
}
