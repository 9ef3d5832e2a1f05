package com.zenlalio.message.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The message SDK's prefs ("msg_push"): the device's push user id, made once and kept, and
 * whether the push server has registered it.
 */
public final class PushPrefs {
    private static final String PREFS = "msg_push";

    private PushPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized String getUserId(Context context) {
        String id = prefs(context).getString("user_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("user_id", id).commit();
        }
        return id;
    }

    public static boolean isRegistered(Context context) {
        return prefs(context).getBoolean("registered", false);
    }

    public static void setRegistered(Context context, boolean registered) {
        prefs(context).edit().putBoolean("registered", registered).commit();
    }
}
