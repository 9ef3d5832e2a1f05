/*
 * Makes hex MD5 digests of text; PhotoUtil names its cached avatar files with them.
 */
package com.zalrelor.uac.android.common.util;

import java.security.MessageDigest;

public class EncryptUtils {

	private static final String TAG = "EncryptUtils";

	/**
	 * Lower-case hex MD5 of the UTF-8 text; null for null.
	 */
	public static String getMD5String(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Each byte gives two hex digits, high nibble first. Masking with 0xf undoes sign
				// extension, so byte -1 (0xff) prints as "ff" and the result is always 32
				// characters.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			LOG.e(TAG, "md5 failed(Exception)", e);
			return null;
		}
	}
}
