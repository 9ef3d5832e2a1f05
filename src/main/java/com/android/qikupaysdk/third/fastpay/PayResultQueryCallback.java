/*
 * Reads each payment-result query response and picks the next step by posting to the activity's
 * handler. Order status 0 posts 2 for success. STATUS_DONE, or any other status, re-polls after
 * 2000 ms while retryCount is above zero, lowering the count each time; once it runs out, it posts
 * 3 or -1 for failure. A non-zero return code skips the handler and reports the failure with that
 * code straight to the caller.
 */
package com.android.qikupaysdk.third.fastpay;

import android.os.Message;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.QueryResultMsgResponse;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

final class PayResultQueryCallback implements ResponseListener {
    private FastPayConfirmDialogActivity activity;

    PayResultQueryCallback(FastPayConfirmDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPostExeute(BaseResponse response) {
        SdkLog.debugTagged("FastPayConfirmDialogActivity",
                "queryPayResult 协议执行结束 状态：" + response.getRetCode());
        if ((response != null) && (response.getRetCode() == 0)) {
            // Stored statically so that PayResultHandler can read RetCode when it builds a failure
            // code.
            FastPayConfirmDialogActivity.payResponse = (QueryResultMsgResponse) response;
            SdkLog.debugTagged("FastPayConfirmDialogActivity",
                    "qrs.getOrderStatus() = " + FastPayConfirmDialogActivity.payResponse
                            .getOrderStatus());
            if (FastPayConfirmDialogActivity.payResponse.getOrderStatus() == 0) {
                Message message = new Message();
                message.what = 2;
                message.obj = String.valueOf(2);
                this.activity.handler.sendMessage(message);
            } else if (QueryResultMsgResponse.STATUS_DONE == FastPayConfirmDialogActivity.payResponse
                    .getOrderStatus()) {
                // With retryCount 3, three delayed polls run 2 s apart before message 3 is sent.
                if (this.activity.retryCount > 0) {
                    this.activity.retryCount = (this.activity.retryCount - 1);
                    SdkLog.debugTagged("RECHARGING",
                            "requestCount=" + this.activity.retryCount);
                    // Message 1 makes the handler call queryPayResult again.
                    this.activity.handler.sendEmptyMessageDelayed(1, 2000L);
                } else {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = String.valueOf(3);
                    this.activity.handler.sendMessage(message);
                }
            } else {
                SdkLog.debugTagged("error",
                        "requestCount=" + this.activity.retryCount);
                if (this.activity.retryCount > 0) {
                    this.activity.retryCount = (this.activity.retryCount - 1);
                    this.activity.handler.sendEmptyMessageDelayed(1, 2000L);
                } else {
                    Message message = new Message();
                    message.what = -1;
                    message.obj = String.valueOf(-1);
                    this.activity.handler.sendMessage(message);
                }
            }
        } else {
            // Reports the failure straight to the caller with no retry, so a return code of -99
            // becomes "QIKUPAY_-99".
            ToolUtils.dispatchRetCP("FAIL",
                    "QIKUPAY_" + String.valueOf(response.getRetCode()),
                    false);
        }
    }

    @Override
    public final void onPreExecute() {
    }
}
