/*
 * Static holder of the single DownloadManager and the application Context. getOrCreateManager must
 * run first; until then getManager and getAppContext return null. It stores the application
 * context, not the caller's.
 */
package com.zenlalio.appdata.download;

import android.content.Context;

public final class DownloadManagers {

    private static DownloadManager manager;

    private static Context appContext;

    public static DownloadManager getManager() {
        return manager;
    }

    public static DownloadManager getOrCreateManager(Context context) {

        if (manager == null) {
            appContext = context.getApplicationContext();
            manager = DownloadManagerImpl.getInstance(appContext);
        }
        return manager;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
