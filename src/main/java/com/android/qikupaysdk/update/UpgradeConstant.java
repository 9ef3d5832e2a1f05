/*
 * Constants and shared mutable paths for the update flow. The cache file paths are built from the
 * external storage directory when the class loads. DOWNLOAD_APK_SDCARD_PATH and
 * DOWNLOAD_APK_SELF_PATH start empty and are filled by UpgradeActivity.onCreate, so they are only
 * meaningful after that has run.
 */
package com.android.qikupaysdk.update;

import android.os.Environment;

public class UpgradeConstant {
	public static final int STATUS_UNKNOWN_ERROR = 491;
	public static final int STATUS_SUCCESS = 200;
	public static final String CACHE_API_SUBDIR = Environment.getExternalStorageDirectory().getPath();
	public static final String APK_DIR = "/apk/";
	public static final String CACHE_FILE_PAYORDER = CACHE_API_SUBDIR + APK_DIR + "cache/payRequest/" + "pay_order";
	public static final String CACHE_FILE_PAY_REQUEST = CACHE_API_SUBDIR + APK_DIR + "cache/payRequest/" + "cache_pay_request";

	public static final String UPDATEPERFERENCE = "com.zenlalio.coolpadpaykeysdk.update.preference";
	public static final String PREF_UPDATE_APKINFO = "update.preference.apkinfo";

	public static  String FORCE_INSTALL_DOWNLOAD_APK_PATH = "";
    public static  String DOWNLOAD_APK_SDCARD_PATH = "";
    public static  String DOWNLOAD_APK_SELF_PATH = "";
}
