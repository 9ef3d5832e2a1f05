/*
 * Static entry point to crash reporting. init2 stores the context and key and registers the shared
 * CrashHandler once. uploadCrashes sends a saved crash log only after init2 has run, uploads are
 * enabled and a network is available.
 */
package com.zenlalio.android.coolshop.log.crash;

import android.content.Context;
import android.util.Log;

@SuppressWarnings("UnusedDeclaration")
public class CrashReporter {

    private static final String TAG = CrashReporter.class.getName();
    private static Context appContext;
    private static String appKey;
    private static CrashPlaceholder pendingConfig;

    private static boolean initialized = false;

    public static void init2(Context ctx, String key) {
        // Once a call succeeds, later calls are ignored; a null context returns early and leaves
        // initialized false, so init2 can be retried.
        if (ctx == null || initialized) {
            return;
        }

        CrashReporter.appKey = key;
        CrashReporter.appContext = ctx;
        CrashReporter.pendingConfig = null;

        // The context is non-null here, so getInstance cannot return null.
        CrashHandler crashHandler = CrashHandler.getInstance(ctx);
        crashHandler.register();
        initialized = true;
    }

    public static void uploadCrashes() {
        // A null key passed to init2 also makes every upload stop here.
        if (appContext == null || appKey == null) {
            Log.d(TAG, "please check if init() or not");
            return;
        }

        if (!DeviceUtil.isUploadEnabled(appContext)) {
            return;
        }

        if (!DeviceUtil.isNetworkAvailable(appContext)) {
            return;
        }

        CrashUploader.getInstance(appContext).uploadPendingCrash();
    }
}
