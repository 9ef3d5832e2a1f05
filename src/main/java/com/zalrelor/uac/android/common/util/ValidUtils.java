/*
 * Checks the inputs the SDK sends or reads: the brand string, local file paths and http(s) urls.
 * Each check answers false or a default instead of throwing on blank input.
 */
package com.zalrelor.uac.android.common.util;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.net.URL;

public class ValidUtils {

	/**
	 * The device brand as sent to the server ("uacbrand"), lower case; "zalrelor" when the ROM
	 * gives none.
	 */
	public static String checkBrand(Context context) {
		String brand = Build.BRAND;
		if (TextUtils.isEmpty(brand) || "unknown".equalsIgnoreCase(brand)) {
			return "zalrelor";
		}
		return brand.toLowerCase();
	}

	public static boolean isLoaclFileExists(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		// isFile is false for directories and for paths that do not exist.
		return new File(path).isFile();
	}

	public static boolean isUrlValid(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		try {
			URL u = new URL(url);
			String protocol = u.getProtocol();
			return ("http".equals(protocol) || "https".equals(protocol)) && !TextUtils.isEmpty(u.getHost());
		} catch (Exception e) {
			return false;
		}
	}
}
