/*
 * Listens for connectivity broadcasts and, once the active network is connected, asks the current
 * DownloadManager to resume the downloads that wait for network.
 */
package com.zenlalio.appdata.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zenlalio.appdata.download.DownloadManager;
import com.zenlalio.appdata.download.DownloadManagers;
import com.zenlalio.appdata.util.AppDataHelper;
import com.zenlalio.appdata.util.Logger;

/**
 * Registered by DownloadService: when the network comes back, the downloads that wait for it
 * (status 195) are resumed.
 */
public final class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // The same broadcast also reports lost networks, so only a connected active network
        // triggers resuming.
        if (AppDataHelper.isConnected(context)) {
            DownloadManager manager = DownloadManagers.getManager();
            // With no manager yet, nothing is resumed.
            if (manager != null) {
                Logger.debug("upgrade", "network connected, resume pending downloads");
                manager.resumePending();
            }
        }
    }
}
