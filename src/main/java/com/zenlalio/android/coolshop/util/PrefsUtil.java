/*
 * Small helpers over private SharedPreferences files named by the prefs argument. Each method
 * accepts a null context, returning the default or doing nothing. Writes use commit, which saves
 * synchronously before it returns.
 */
package com.zenlalio.android.coolshop.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil {
	public static String getString(Context context, String prefs, String key, String defaultValue) {
		if (null == context) {
			return defaultValue;
		}
		SharedPreferences shared = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
		if (null == shared)
			return defaultValue;
		return shared.getString(key, defaultValue);
	}

	/**
	 * Writes false rather than removing the key, so a later read with a default of true still gets
	 * false.
	 */
	public static void clearBoolean(Context context, String prefs, String key) {
		if (context == null) {
			return;
		}
		SharedPreferences.Editor editor = getEditor(context, prefs);
		if (editor != null) {
			editor.putBoolean(key, false).commit();
		}
	}

	public static void putString(Context context, String prefs, String key, String value) {
		if (context == null) {
			return;
		}
		SharedPreferences.Editor editor = getEditor(context, prefs);
		if (editor != null) {
			editor.putString(key, value).commit();
		}
	}

	/**
	 * Deletes the key, so the next read returns the caller's default.
	 */
	public static void remove(Context context, String prefs, String key) {
        if (context == null) return;
        SharedPreferences.Editor editor = getEditor(context, prefs);
        if (editor != null) editor.remove(key).commit();
    }

	/**
	 * Returns null only if getSharedPreferences does, and callers then skip the write.
	 */
	private static SharedPreferences.Editor getEditor(Context context, String prefs) {
		SharedPreferences shared = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
		if (null != shared) {
			return shared.edit();
		} else {
			return null;
		}
	}
}
