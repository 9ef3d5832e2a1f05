/*
 * Reads and writes string entries in the app-private "upgrade" SharedPreferences file:
 * getVersionName reads key "oov", getResName reads key "an", and saveValue writes any key.
 */
package com.zenlalio.appdata.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

public final class UpgradePrefs {

    public static String getVersionName(Context context) {
        return context.getSharedPreferences("upgrade", Context.MODE_PRIVATE).getString("oov", "");
    }

    public static void saveValue(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("upgrade", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks until the file is stored, so the value is in
        // place before saveValue returns.
        editor.commit();
    }

    public static String getResName(Context context) {
        return context.getSharedPreferences("upgrade", Context.MODE_PRIVATE).getString("an", "");
    }
}
