/*
 * Turns XMPP push broadcasts into a system notification. onReceive checks the intent action. Only
 * the numbered notification action acts: it passes the "msg" extra to showNotification. The other
 * actions fall through with no effect. showNotification chooses what a tap does from
 * TabMainActivity.isAppRunning and posts under one fixed id, so each new message replaces the last
 * one.
 */
package com.zenlalio.android.coolshop.xmpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalrelor.xmpp.android.api.TextUtils;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.activity.GuideActivity;
import com.zenlalio.android.coolshop.ui.activity.TabMainActivity;

public class XMPPReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Starts as an empty string so the comparisons below still have a value when no intent
        // arrives.
        String action = "";
        if (intent != null) {
            action = intent.getAction();
        }
        Log.e("xmpp", "[XMPPReceiver][action: " + action + "] on receive ..." + intent.getDataString());

        if (TextUtils.equals(action, "com.zalrelor.xmpp.PRESENT")) {
        } else if (TextUtils.equals(action, "com.zalrelor.xmpp.ABSENT")) {
        } else if (TextUtils.equals(action, "com.zalrelor.xmpp.NOTIFICATION.1010002102")) {
            String msgId = intent.getStringExtra("msgid");
            boolean isAck = intent.getBooleanExtra("ack", false);
            // getStringExtra returns null when the sender omits "msg", and that null then flows
            // into the ticker and text.
            String jsonResult = intent.getStringExtra("msg");

            // 无论怎样都显示Notification
            showNotification(context, jsonResult);
        } else if (TextUtils.equals(action, "com.xmpp.android.NOTIFICATION")) {
        }
    }


    private void showNotification(Context context, String jsonResult) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // While the main screen is up, tapping does nothing; otherwise it opens the guide screen
        if (TabMainActivity.isAppRunning) {
            // A broadcast with only the package set and request code 0 serves as the tap target.
            PendingIntent pIntent = PendingIntent.getBroadcast(context,
                    0, new Intent().setPackage(context.getPackageName()), 0);

            // Build notification
            Notification n = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setTicker("TickerText:" + jsonResult)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(jsonResult)
                    .setAutoCancel(true)
                    .setContentIntent(pIntent)
                    .getNotification();

            // Setting the flag directly mirrors setAutoCancel, so a tap dismisses the
            // notification.
            n.flags |= Notification.FLAG_AUTO_CANCEL;
            // The fixed id 1 means each message overwrites the one already shown.
            notificationManager.notify(1, n);
        } else {
            // Request code 100 keeps this activity PendingIntent apart from the broadcast one
            // using code 0.
            PendingIntent pIntent2 = PendingIntent.getActivity(context,
                    100, new Intent(context, GuideActivity.class), 0);

            // This variant sets no content text or setAutoCancel, so the message appears only in
            // the ticker, and dismissal on tap relies on the flag below.
            Notification n = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setTicker("TickerText:" + jsonResult)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentIntent(pIntent2)
                    .getNotification();

            n.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(1, n);
        }
    }

}
