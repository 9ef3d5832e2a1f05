/*
 * Reaches a platform system-utility class by reflection, trying two class names at load, and
 * forwards string parameter writes and reads to its static methods. Those methods are looked up on
 * first use and cached; on any error it logs, then writes return false and reads return an empty
 * string.
 */
package com.zalrelor.uac.android.common.util;

import java.lang.reflect.Method;

public class SystemInterfaceReflection {
	public static final String TAG = "SystemInterfaceReflection";
	static Class<?> sSystemUtil = null;
	static Method sSetYLParam = null;
	static Method sGetYLParam = null;
	static {
		sSystemUtil = Load_class("com.qiku.android.server.systeminterface.util.SystemUtil");
		if (sSystemUtil == null) {
			sSystemUtil = Load_class("com.zenlalio.android.server.systeminterface.util.SystemUtil");
		}		
	}
	
	/**
	 * Returns null instead of throwing when the class cannot be found or loaded.
	 */
	public static Class<?> Load_class(String name) {
		Class<?> cl = null;
		try {
			cl = Class.forName(name);
		} catch (ClassNotFoundException cnfe) {	
		} catch (Throwable t) {
		}			
		return cl;
	}

	public static boolean setYLParam(String key, String value) {		
		boolean ret = true;
		try {
			if (sSystemUtil != null && sSetYLParam == null) {
				sSetYLParam = sSystemUtil.getMethod("setYLParam", String.class, String.class);				
			}					
			if (sSetYLParam != null) {
				// Serializes concurrent writes on the shared TAG string; reads take no lock.
				synchronized (TAG) {
					sSetYLParam.invoke(null, key, value);
				}
				return ret;
			}
		} catch (Throwable e) {
			FLOG.e(TAG, "[key" + key + "][value+" + value + "]setYLParam (Throwable):" + e);
			ret = false;
			return ret;
		}
		
		// Reached when no backing class or method was found.
		return false;
	}
		
	public static String getYLParam(String key) {
		String value = "";
		try {
			if (sSystemUtil != null && sGetYLParam == null) {
				sGetYLParam = sSystemUtil.getMethod("getYLParam", String.class);				
			}					
			if (sGetYLParam != null) {
				value = (String) sGetYLParam.invoke(null, key);
			}
		} catch (Throwable e) {
			FLOG.e(TAG, "[key" + key + "]getYLParam (Throwable):" + e);
			value = "";
		}
		return value;
	}
}
