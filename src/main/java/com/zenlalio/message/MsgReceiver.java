/*
 * Forwards two broadcast actions to the Handler kept in HandlerHolder: "APPUPDATE_MESSAGE_PROCESS"
 * becomes a message with what=2 and "APPUPDATE_NETWORK_QUEUE" becomes what=3. Nothing is sent when
 * no handler has been registered or when PushFlags.pushEnabled is false, and other actions are
 * ignored. The work itself runs on the handler's thread, so onReceive returns quickly.
 */
package com.zenlalio.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zenlalio.message.push.UpdateMessageHelper;
import com.zenlalio.message.push2.HandlerHolder;
import com.zenlalio.message.util.Logger;

public class MsgReceiver extends BroadcastReceiver {


    private UpdateMessageHelper messageHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        messageHelper = new UpdateMessageHelper();
        try {
            Logger.debug("MSG", "DMPReceiver onReceive ! intent: "+intent.getAction());
            if(HandlerHolder.getHandler() != null){
                if("APPUPDATE_MESSAGE_PROCESS".equals(intent.getAction()) && PushFlags.pushEnabled) {
                    Handler mHandler = HandlerHolder.getHandler();
                    // obtainMessage takes a Message from the shared pool with this handler as its
                    // target, and only the what code is filled in.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }else if("APPUPDATE_NETWORK_QUEUE".equals(intent.getAction()) && PushFlags.pushEnabled){
                    Handler mHandler = HandlerHolder.getHandler();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 3;
                    mHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
