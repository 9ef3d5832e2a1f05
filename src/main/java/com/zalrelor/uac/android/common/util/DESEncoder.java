package com.zalrelor.uac.android.common.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5) with Base64 text, used for values kept on the device (passwords, user info);
 * the key is the first 8 bytes of the given text, padded with zeros.
 */
public class DESEncoder {

	private static final String TAG = "DESEncoder";

	public static String encB64(String plain, String key) {
		if (plain == null) {
			return null;
		}
		try {
			byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8"));
			return new String(Base64.encodeBase64(out), "UTF-8");
		} catch (Throwable t) {
			LOG.e(TAG, "[plain:...][key:...] encrypt failed(Throwable)", t);
			return null;
		}
	}

	public static String decB64(String cipherText, String key) {
		if (cipherText == null) {
			return null;
		}
		try {
			byte[] in = Base64.decodeBase64(cipherText.getBytes("UTF-8"));
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), "UTF-8");
		} catch (Throwable t) {
			LOG.e(TAG, "[cipher:...][key:...] decrypt failed(Throwable)", t);
			return null;
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] k = new byte[8];
		if (key != null) {
			byte[] src = key.getBytes("UTF-8");
			System.arraycopy(src, 0, k, 0, Math.min(src.length, k.length));
		}
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)));
		return c;
	}
}
