/*
 * Starts PushService whenever a connectivity-change broadcast arrives while AppDataHelper reports
 * an available network; losing the network or any other action does nothing. Starting a service
 * that is already running only delivers another onStartCommand, so repeated changes do not create
 * extra instances.
 */
package com.zenlalio.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zenlalio.appdata.util.AppDataHelper;
import com.zenlalio.message.util.Logger;

public class NetworkReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context c, Intent intent) {
        try {
            if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
            {
                Logger.debug("MSG", "NetworkReceiver onReceive CONNECTIVITY_CHANGE!!");
                if (AppDataHelper.isNetworkAvailable(c)) {
                    try {
                        Intent push = new Intent(c, PushService.class);
                        c.startService(push);
                    } catch (Exception e) {
                        // A failure to start the service is printed and swallowed so that a
                        // connectivity event never crashes the receiver.
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
