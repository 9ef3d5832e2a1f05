package com.zalrelor.uac.android.common.stat;

import java.lang.reflect.Method;

/**
 * Reports to the analytics SDK class named by className when the app carries it; without it the call does
 * nothing. Failures are thrown to the caller, which logs them.
 */
public class DataEyeUtils {

	public static void report1Param(String className, String methodName, Class<?> paramType, Object param) throws Exception {
		Class<?> cls;
		try {
			cls = Class.forName(className);
		} catch (ClassNotFoundException e) {
			return;
		}
		Method method = cls.getMethod(methodName, paramType);
		method.invoke(null, param);
	}
}
