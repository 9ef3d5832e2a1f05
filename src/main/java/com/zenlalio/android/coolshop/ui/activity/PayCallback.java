/*
 * Receives the pay SDK's result for an order shown in WebViewActivity and reports it as messages
 * to the activity's messageHandler.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Message;
import android.util.Log;

import com.android.qikupaysdk.CallBackToCPInterface;

final class PayCallback implements CallBackToCPInterface {
    final String channel;
    final WebViewActivity activity;
    final String orderId;

    PayCallback(WebViewActivity activity, String orderId, String channel) {
        this.activity = activity;
        this.orderId = orderId;
        this.channel = channel;
    }

    /**
     * Failure sends only an empty message with what 4.
     */
    public void payFail(String arg0, String arg1) {
        activity.messageHandler.sendEmptyMessage(4);
        Log.e("ShopDebug", " cp  payFaile !! ");
    }

    public void paySuccess(String arg0, String arg1) {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("http://pay.example/pay/").append(orderId).append("/apkReturnUrl.htm");
        // A non-empty channel replaces the default path, so order 123 with channel abc ends in
        // abc/pay/123/apkReturnUrl.htm instead of pay/123/apkReturnUrl.htm.
        if ((channel != null) && (!channel.equals(""))) {
            localStringBuilder.delete(0, localStringBuilder.length());
            localStringBuilder.append("http://pay.example/").append(channel).append("/pay/").append(orderId).append("/apkReturnUrl.htm");
        }
        // Message 5 goes out at once, and message 1 with the URL as obj follows 3000 ms later.
        activity.messageHandler.sendEmptyMessage(5);
        Message localMessage = new Message();
        localMessage.what = 1;
        localMessage.obj = localStringBuilder.toString();
        activity.messageHandler.sendMessageDelayed(localMessage, 3000L);
    }
}
