/*
 * Reads a package's signing certificates through the PackageManager and returns the MD5 of the
 * first one as lowercase hex, or "" when the package, its certificates or the digest can't be
 * obtained.
 */
package com.zenlalio.appdata.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * MD5 (hex) of a package's first signing certificate, "" when it can't be read.
 */
public final class AppSignatures {

    private AppSignatures() {
    }

    @SuppressWarnings("deprecation")
    public static String getSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a byte of -1 print as "ff"; each byte gives two digits,
                // so the 16-byte MD5 becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.error("AppSignatures", "getSignature failed: " + e);
            return "";
        }
    }
}
