package com.zalrelor.uac.android.common.util;

public class ReflectUtil {

	private static final String TAG = "ReflectUtil";

	/**
	 * True when the class can be loaded, i.e. the module that holds it is part of the app.
	 */
	public static boolean isJarLoaded(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			LOG.d(TAG, "[Class:" + className + "] not loaded");
		} catch (Throwable t) {
			LOG.e(TAG, "[Class:" + className + "] load failed(Throwable)" + t);
		}
		return false;
	}
}
