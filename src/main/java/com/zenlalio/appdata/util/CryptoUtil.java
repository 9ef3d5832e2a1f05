package com.zenlalio.appdata.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Wraps the JSON bodies of the appdata server. The server's own cipher is not known here, so the
 * body goes as Base64 of its UTF-8 bytes; decrypt reverses it and gives back text that isn't
 * wrapped as it is.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String cipher) {
        if (cipher == null) {
            return null;
        }
        try {
            return new String(Base64.decode(cipher.trim(), Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return cipher;
        }
    }
}
