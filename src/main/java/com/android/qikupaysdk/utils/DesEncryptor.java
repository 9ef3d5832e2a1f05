/*
 * Encrypts a string with Triple DES (DESede) in ECB mode and returns the ciphertext as hex through
 * CommonUtil.toHex. It returns null when either argument is null, and "" when any step throws.
 */
package com.android.qikupaysdk.utils;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DesEncryptor {

    private static byte defaultByte = 0;

    public static String encrypt(String appKey, String msg) {
        String strMi = null;
        if (msg != null && appKey != null) {
            byte[] value = msg.getBytes();
            byte[] key = appKey.getBytes();
            SecretKeySpec k;

            try {
                int i = 0;

                // Zero-pad the message to a multiple of the 8-byte block size
                if (value.length % 8 != 0) {
                    // For example, a 13-byte message grows to 13 + 8 - 5 = 16 bytes; the new array
                    // already holds zeros, which the loop sets again.
                    byte[] temp = new byte[value.length + 8 - value.length % 8];
                    System.arraycopy(value, 0, temp, 0, value.length);

                    for (i = 0; i < 8 - value.length % 8; ++i) {
                        temp[temp.length - i - 1] = defaultByte;
                    }

                    value = temp;
                }

                byte[] tdesKey;
                // Keys longer than 24 bytes keep only their first 24. Shorter keys are passed on
                // as they are, and a key the provider rejects ends in the catch.
                if (key.length > 24) {
                    tdesKey = Arrays.copyOf(key, 24);
                } else {
                    tdesKey = key;
                }

                k = new SecretKeySpec(tdesKey, "DESede");
                Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE.
                cipher.init(1, k);

                // The input is already a multiple of 8, so PKCS5Padding adds a full block: 16
                // input bytes give 24 output bytes, and doFinal writes the last block at offset
                // len.
                byte[] de1 = new byte[cipher.getOutputSize(value.length)];
                int len = cipher.update(value, 0, value.length, de1, 0);
                cipher.doFinal(de1, len);
                strMi = CommonUtil.toHex(de1);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        return strMi;
    }
}
