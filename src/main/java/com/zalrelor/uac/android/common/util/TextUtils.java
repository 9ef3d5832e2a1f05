package com.zalrelor.uac.android.common.util;

/**
 * Null-safe string checks of the account SDK.
 */
public class TextUtils {

	/**
	 * True when the string is null or has no characters.
	 */
	public static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * True when any of the strings is empty (or blank), so one call checks a whole set of
	 * required inputs.
	 */
	public static boolean isEmpty(String... values) {
		if (values == null) {
			return true;
		}
		for (String v : values) {
			if (v == null || v.trim().length() == 0) {
				return true;
			}
		}
		return false;
	}

	public static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean containsIgnoreCase(String s, String part) {
		if (s == null || part == null) {
			return false;
		}
		return s.toLowerCase().contains(part.toLowerCase());
	}
}
