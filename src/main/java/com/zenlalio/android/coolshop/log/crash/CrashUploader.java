/*
 * Lazily creates one shared uploader through a synchronized getInstance, and keeps only the
 * application context. uploadPendingCrash runs CrashHandler.uploadSavedLog on the calling thread.
 * The constructor starts a named HandlerThread that lives as long as the singleton.
 */
package com.zenlalio.android.coolshop.log.crash;

import android.content.Context;
import android.os.HandlerThread;

@SuppressWarnings("unused")
public class CrashUploader {

    private static final String TAG = CrashUploader.class.getName();
    private static CrashUploader instance;

    private Context context;
    private HandlerThread workerThread;

    private volatile boolean running = false;


    private CrashUploader(Context ctx) {
        this.context = ctx.getApplicationContext();

        this.workerThread = new HandlerThread(TAG + ":HandlerThread");
        this.workerThread.start();
    }


    public static synchronized CrashUploader getInstance(Context context) {
        if (CrashUploader.instance == null) {
            CrashUploader.instance = new CrashUploader(context);
        }
        return instance;
    }

    public final void uploadPendingCrash() {
        // Uses the stored application context, so if no CrashHandler exists yet, one is created
        // here without being registered.
        CrashHandler crashHandler = CrashHandler.getInstance(this.context);
        crashHandler.uploadSavedLog();
    }
}
