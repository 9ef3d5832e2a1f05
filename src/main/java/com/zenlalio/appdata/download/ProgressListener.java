package com.zenlalio.appdata.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Counts the bytes the downloads receive, per key, in the prefs "appdata_progress" (written every
 * 64 KB so the counter survives the process).
 */
final class ProgressListener {
    private static final long SAVE_STEP = 64 * 1024;
    private static final HashMap<String, long[]> counters = new HashMap<String, long[]>();

    private final SharedPreferences prefs;

    private ProgressListener(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("appdata_progress", Context.MODE_PRIVATE);
    }

    static ProgressListener create(Context context) {
        return new ProgressListener(context);
    }

    /** Adds bytes to the counter of key. */
    void onProgress(String key, int bytes) {
        long total;
        synchronized (counters) {
            long[] c = counters.get(key);
            if (c == null) {
                // {total, total at last save}
                long saved = prefs.getLong(key, 0);
                c = new long[] {saved, saved};
                counters.put(key, c);
            }
            c[0] += bytes;
            if (c[0] - c[1] < SAVE_STEP) {
                return;
            }
            c[1] = c[0];
            total = c[0];
        }
        prefs.edit().putLong(key, total).apply();
    }
}
