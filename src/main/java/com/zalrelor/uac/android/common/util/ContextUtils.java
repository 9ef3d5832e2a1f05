package com.zalrelor.uac.android.common.util;

import android.content.Context;

/**
 * Holds the application context for SDK code that is not handed one.
 */
public class ContextUtils {

	private static Context context = null;

	public static void setContext(Context ctx) {
		if (ctx != null) {
			context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		}
	}

	public static Context getContext() {
		return context;
	}
}
