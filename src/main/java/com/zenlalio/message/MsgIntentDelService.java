/*
 * Handles a push message that the user cleared without opening it. For each of the three known
 * message types it decodes the MsgContent carried in the intent and reports a "USER_CLEAR" result
 * through SingleMessageReporter. As an IntentService it handles queued intents one at a time on a
 * worker thread.
 */
package com.zenlalio.message;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.zenlalio.message.model.ClientInfo;
import com.zenlalio.message.model.MsgContent;
import com.zenlalio.message.push2.SingleMessageReporter;
import com.zenlalio.message.util.Logger;

public class MsgIntentDelService extends IntentService {

    private int msgAppType;

    public MsgIntentDelService() {
        super("MsgIntentDelService");

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (intent != null) {
                // getExtras() is null when the intent carries no extras, and the exception that
                // follows is caught below, so the intent is dropped; a missing "msg_app_type"
                // reads as 0 and matches no case.
                msgAppType = intent.getExtras().getInt("msg_app_type");
                Logger.info("MSG", "onHandleIntent()");

                // Types 100, 101 and 102 all take the same path; any other value is ignored and
                // nothing is reported.
                switch (msgAppType) {
                    case 100:
                        handleDelete(intent);
                        break;
                    case 101:
                        handleDelete(intent);
                        break;
                    case 102:
                        handleDelete(intent);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleDelete(Intent intent) {
        // Gson returns null for a null or empty content string, and setTimestamp then throws into
        // the caller's catch, so no report is sent.
        MsgContent mc = new Gson().fromJson(intent.getExtras().getString("msg_app_content"), MsgContent.class);
        // The timestamp is replaced with the moment of clearing, in milliseconds.
        mc.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ClientInfo cif = new ClientInfo();
        cif.setClientId("failed");
        cif.setClientOs("USER_CLEAR");
        cif.setClientVersion("Active user manual cleanup");
        SingleMessageReporter.report(mc, cif, this);
        Logger.debug("MSG", "Active user manual cleanup");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("MSG", "MsgIntentDelService onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

}
