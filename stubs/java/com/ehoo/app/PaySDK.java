/*
 * Stand-in for the EHOO SMS pay SDK's set-up: keeps the merchant and open app ids and answers init
 * with "0000" (ready) on the caller's thread. Sending no SMS, it needs nothing else.
 */
package com.ehoo.app;

import android.app.Activity;

public class PaySDK {
	static String merId;
	static String openAppId;

	public static void setMerID(String id) {
		merId = id;
	}

	public static void setOpenAppID(String id) {
		openAppId = id;
	}

	public static String getMerID() {
		return merId;
	}

	public static String getOpenAppID() {
		return openAppId;
	}

	public static void init(Activity activity, OnInitListener listener) {
		if (listener != null) {
			listener.onInitResult("0000");
		}
	}
}
