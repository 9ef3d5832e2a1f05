/*
 * Passes the messageId of a MessageRef payload to a shared static Handler and reports the outcome.
 * execute parses the content, sends a what=0 Message whose bundle holds state and userdata, then
 * calls reportResult, which stamps the time on the message and hands it with a ClientInfo to
 * SingleMessageReporter. With no handler set, nothing is sent or reported.
 */
package com.zenlalio.message.push3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenlalio.message.util.Logger;
import com.zenlalio.message.model.ClientInfo;
import com.zenlalio.message.model.MessageRef;
import com.zenlalio.message.model.MsgContent;
import com.zenlalio.message.push2.SingleMessageReporter;

public final class UserDefinedPushTask extends PushTaskBase {
    private Context context;// 推送上下文
    private MsgContent message;
    private MessageRef userData;

    /**
     * Static, so one handler serves every instance; while it is null execute only parses.
     */
    public static Handler handler = null;
    private int msgId = 0;

    public UserDefinedPushTask(MsgContent msg) {
        message = msg;
        msgId = message.getId();
    }

    /**
     * 上报处理结果
     * @param msgContent
     * @param customInfo
     */
    private void reportResult(MsgContent msgContent, String customInfo) {

        ClientInfo clientInfo = new ClientInfo();
        // Empty customInfo selects the success values and any other text the failed ones; equals
        // is called on it, so it must not be null.
        if (customInfo.equals("")) {
            clientInfo.setClientId("success");
            clientInfo.setClientOs("SUCCESS");
            clientInfo.setClientVersion("push process success");
        } else
        {
            clientInfo.setClientId("failed");
            clientInfo.setClientOs("FAIL");
            clientInfo.setClientVersion("custorm info is empty");
        }

        // Mutates the caller's MsgContent: the timestamp becomes the current epoch milliseconds as
        // a decimal string.
        msgContent.setTimestamp(String.valueOf(System.currentTimeMillis()));
        SingleMessageReporter.report(msgContent, clientInfo, context);
    }


    @Override
    public final boolean execute(Context context) {
        Logger.info("MSG", "PushProcPushUserDefined process...");

        this.context = context;// important!

        String strJson = message.getContent();
        Gson gson = new Gson();
        userData = gson.fromJson(strJson, com.zenlalio.message.model.MessageRef.class);
        String state = "";

        String data = userData.getMessageId();
        // A null or empty messageId takes the other branch: state FAIL, empty userdata, failed
        // report.
        if (!TextUtils.isEmpty(data))
        {
            if (handler != null) {
                state = "";
                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                bundle.putSerializable("userdata", data);
                Message msg = new Message();
                msg.setData(bundle);
                msg.what = 0;
                handler.sendMessage(msg);

                // 结果上报
                reportResult(message, "");
            }
        } else {
            if (handler != null) {
                state = "FAIL";
                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                bundle.putSerializable("userdata", "");
                Message msg = new Message();
                msg.setData(bundle);
                msg.what = 0;
                handler.sendMessage(msg);
                // 结果上报
                reportResult(message, state);
            }
        }

        // Always false, handler or not.
        return false;
    }
}
