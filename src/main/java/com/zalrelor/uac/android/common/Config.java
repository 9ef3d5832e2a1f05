package com.zalrelor.uac.android.common;

/**
 * Process-wide settings of the account SDK.
 */
public class Config {

	private static String appId = null;
	private static String uacBrand = null;
	/** whether QiKuLogoutReceiver acts on the system's logout broadcast */
	private static boolean receiverLogout = true;

	public static synchronized void setAppId(String id) {
		appId = id;
	}

	public static synchronized String getAppId() {
		return appId;
	}

	public static synchronized void setUacBrand(String brand) {
		uacBrand = brand;
	}

	public static synchronized void setReceiverLogoutState(boolean state) {
		receiverLogout = state;
	}

	public static synchronized boolean isReceiverLogout() {
		return receiverLogout;
	}
}
