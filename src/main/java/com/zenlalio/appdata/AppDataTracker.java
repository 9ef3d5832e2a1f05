package com.zenlalio.appdata;

import android.content.Context;

/**
 * Public entry of the analytics agent: each call records one event through the shared Reporter,
 * which sends the recorded events to the appdata server in batches.
 */
public final class AppDataTracker {

    private AppDataTracker() {
    }

    /** Records the named event. */
    public static void onEvent(Context context, String eventId) {
        Reporter.getInstance(context).onEvent(context, eventId);
    }

    /** Same as onEvent. */
    public static void trackEvent(Context context, String eventId) {
        Reporter.getInstance(context).onEvent(context, eventId);
    }

    /** Same as onEvent. */
    public static void track(Context context, String eventId) {
        Reporter.getInstance(context).onEvent(context, eventId);
    }

    /** Marks the start of a page (activity) visit. */
    public static void onResume(Context context) {
        Reporter.getInstance(context).onResume(context);
    }

    /** Records the page visit that onResume started, with its duration, and sends what is recorded. */
    public static void onPause(Context context) {
        Reporter.getInstance(context).onPause(context);
    }
}
