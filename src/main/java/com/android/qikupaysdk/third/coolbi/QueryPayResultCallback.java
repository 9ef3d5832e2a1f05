/*
 * Handles the reply to a pay-result query for CoolPayActivity and turns it into a handler message
 * or a retry. A successful reply is cached in the static CoolPayActivity.cachedResponse. Its order
 * status then selects message 2, a delayed re-query, or a final message 3 or -1 once the
 * activity's retryCount is used up. A failed reply is reported at once through
 * ToolUtils.dispatchRetCP.
 */
package com.android.qikupaysdk.third.coolbi;

import android.os.Message;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.QueryResultMsgResponse;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

final class QueryPayResultCallback implements ResponseListener {
    private CoolPayActivity activity;

    QueryPayResultCallback(CoolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPostExeute(BaseResponse response) {
        SdkLog.debugTagged("CoolPayActivity",
                "queryPayResult 协议执行结束 状态：" + response.getRetCode());
        if (response == null || response.getRetCode() != 0) {
            // This response is not cached; the reported code comes from this response.
            ToolUtils.dispatchRetCP("FAIL",
                    "QIKUPAY_" + String.valueOf(response.getRetCode()), false);
            return;
        }
        // Cached before the status is examined, so the static field already holds this response
        // when any message sent below is handled.
        CoolPayActivity.cachedResponse = (QueryResultMsgResponse) response;
        SdkLog.debugTagged("CoolPayActivity",
                "qrs.getOrderStatus() = " + CoolPayActivity.cachedResponse.getOrderStatus());
        Message msg;
        if (CoolPayActivity.cachedResponse.getOrderStatus() == 0) {
            msg = new Message();
            msg.what = 2;
            msg.obj = String.valueOf(2);
            this.activity.handler.sendMessage(msg);
        } else if (QueryResultMsgResponse.STATUS_DONE == CoolPayActivity.cachedResponse.getOrderStatus()) {
            // Poll again after a delay while retries remain
            if (this.activity.retryCount > 0) {
                this.activity.retryCount--;
                SdkLog.debugTagged("RECHARGING", "requestCount=" + this.activity.retryCount);
                // Message 1 is posted after 2000 ms. For example, with retryCount 2 and status
                // STATUS_DONE on each reply, the first two replies drop it to 1 and then 0 and
                // schedule retries, and the third reply sends message 3.
                this.activity.handler.sendEmptyMessageDelayed(1, 2000);
                return;
            }
            msg = new Message();
            msg.what = 3;
            msg.obj = String.valueOf(3);
            this.activity.handler.sendMessage(msg);
        } else {
            SdkLog.debugTagged("error", "requestCount=" + this.activity.retryCount);
            // Any status other than 0 and STATUS_DONE draws on the same retryCount budget and ends
            // with message -1 instead of 3.
            if (this.activity.retryCount > 0) {
                this.activity.retryCount--;
                this.activity.handler.sendEmptyMessageDelayed(1, 2000);
            } else {
                msg = new Message();
                msg.what = -1;
                msg.obj = String.valueOf(-1);
                this.activity.handler.sendMessage(msg);
            }
        }
    }

    @Override
    public final void onPreExecute() {
    }
}
