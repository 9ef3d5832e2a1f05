/*
 * Handles the SMS-code request of FastPayConfirmDialogActivity and shows no progress dialog. A
 * success passes the response to handleSendSmsResponse. Code -99 sends the request again through
 * sendSms while maxRetry is above zero; once the counter is used up it is reset to 3 before the
 * error is shown. Any other failure shows the error message at once.
 */
package com.android.qikupaysdk.third.fastpay;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.SendTimeResponse;
import com.android.qikupaysdk.utils.SdkLog;

final class SendSmsCallback implements ResponseListener {
    private FastPayConfirmDialogActivity activity;

    SendSmsCallback(FastPayConfirmDialogActivity host) {
        this.activity = host;
    }

    @Override
    public final void onPostExeute(BaseResponse response) {
        SdkLog.debugTagged("FastPayConfirmDialogActivity",
                "sendSms 协议执行结束 状态：" + response.getRetCode());
        if ((response != null) && (response.getRetCode() == 0)) {
            FastPayConfirmDialogActivity
                    .handleSendSmsResponse(this.activity, (SendTimeResponse) response);
        } else {
            if (-99 == response.getRetCode()) {
                SdkLog.debugTagged("FastPayConfirmDialogActivity",
                        "retry =" + this.activity.maxRetry);
                if (this.activity.maxRetry > 0) {
                    this.activity.maxRetry = this.activity.maxRetry - 1;
                    FastPayConfirmDialogActivity.sendSms(this.activity);
                    // Returning here means no error toast appears while a retry is pending.
                    return;
                }
                // A negative counter matches neither branch, so the method returns without a
                // toast.
                if (this.activity.maxRetry != 0) {
                    return;
                }
                this.activity.maxRetry = 3;
            }
            ErrorDialogHelper.showToast(this.activity.activity, response.getErrorMsg());
        }
    }

    @Override
    public final void onPreExecute() {
    }
}
