/*
 * Starts PushService once the device reports that boot has completed; every other broadcast action
 * is ignored.
 */
package com.zenlalio.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlalio.message.util.Logger;

public class BootReceiver extends BroadcastReceiver {

    /**
     * Holds the Context of the current broadcast and is used only within that onReceive call.
     */
    private Context context;

    @Override
    public void onReceive(Context c, Intent intent) {
        this.context = c;
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Logger.info("MSG", "BootReceiver onReceive!!");

            try {
                Intent push = new Intent(context, com.zenlalio.message.PushService.class);
                // An exception from startService is printed and otherwise ignored, so the receiver
                // itself does not fail.
                context.startService(push);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
