package com.zalrelor.uac.android.common.util;

/**
 * Base64 without line breaks, in the byte-array form the SDK calls.
 */
public class Base64 {

	public static byte[] encodeBase64(byte[] data) {
		if (data == null) {
			return null;
		}
		return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decodeBase64(byte[] data) {
		if (data == null) {
			return null;
		}
		return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
	}
}
