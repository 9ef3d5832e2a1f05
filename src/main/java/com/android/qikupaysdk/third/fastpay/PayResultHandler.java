/*
 * Acts, on the handler's thread, on messages posted by the confirm and result-query callbacks.
 * Codes 0 and 1 poll the payment result again through queryPayResult, 2 means success, and 3 and
 * -1 mean failure. Each final outcome closes the progress dialog, clears confirmShown and tracks
 * an analytics event. It then reports the result: through ToolUtils.dispatchRetCP when
 * SdkConfig.payStatus is not 1, or by a toast and an update of payStatus when it is 1. Last, it
 * calls notifyPayBack on the activity's listener registry.
 */
package com.android.qikupaysdk.third.fastpay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;
import com.zenlalio.appdata.AppDataTracker;

final class PayResultHandler extends Handler {
    private FastPayConfirmDialogActivity activity;

    PayResultHandler(FastPayConfirmDialogActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        SdkLog.debugTagged("FastPayConfirmDialogActivity", "enter handler confirmPay");
        switch (msg.what) {
            // Code 0 comes from ConfirmPayCallback after a successful confirm; code 1 is the
            // delayed re-poll from PayResultQueryCallback.
            case 0:
                this.activity.queryPayResult();
                break;
            case 1:
                this.activity.queryPayResult();
                break;
            case 2:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    FastPayConfirmDialogActivity.confirmShown = false;
                }
                AppDataTracker.trackEvent(this.activity.activity, "fast_pay_result_success");
                // A payStatus of 1 chooses the toast path over a callback to the caller; on
                // success it also sets payStatus to -1 and turns debugMode off.
                if (SdkConfig.payStatus != 1) {
                    ToolUtils.dispatchRetCP("SUCCESS", "QIKUPAY_000", true);
                } else {
                    Toast.makeText(this.activity.activity, "充值成功", Toast.LENGTH_SHORT).show();
                    if (SdkConfig.debugMode) {
                        SdkConfig.debugMode = false;
                    }
                    SdkConfig.payStatus = -1;
                }
                this.activity.listenerRegistry.notifyPayBack();
                break;
            case 3:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    FastPayConfirmDialogActivity.confirmShown = false;
                }
                AppDataTracker.trackEvent(this.activity.activity, "fast_pay_result_fail");
                if (SdkConfig.payStatus != 1) {
                    // The failure code is built from the last query response, so RetCode 5 becomes
                    // "QIKUPAY_5"; payResponse must therefore be set by PayResultQueryCallback
                    // before a 3 or -1 arrives.
                    ToolUtils.dispatchRetCP("FAIL",
                            "QIKUPAY_" + String.valueOf(FastPayConfirmDialogActivity.payResponse.RetCode),
                            false);
                } else {
                    Toast.makeText(this.activity.activity, "充值失败", Toast.LENGTH_SHORT).show();
                    // A failure marks payStatus as 3, while a success sets it to -1.
                    SdkConfig.payStatus = 3;
                    if (SdkConfig.debugMode) {
                        SdkConfig.debugMode = false;
                    }
                }
                this.activity.listenerRegistry.notifyPayBack();
                break;
            // Code -1 is sent when an unexpected order status outlasts the retries, and it is
            // handled the same way as 3.
            case -1:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    FastPayConfirmDialogActivity.confirmShown = false;
                }
                AppDataTracker.trackEvent(this.activity.activity, "fast_pay_result_fail");
                if (SdkConfig.payStatus != 1) {
                    ToolUtils.dispatchRetCP("FAIL",
                            "QIKUPAY_" + String.valueOf(FastPayConfirmDialogActivity.payResponse.RetCode),
                            false);
                } else {
                    Toast.makeText(this.activity.activity, "充值失败", Toast.LENGTH_SHORT).show();
                    SdkConfig.payStatus = 3;
                    if (SdkConfig.debugMode) {
                        SdkConfig.debugMode = false;
                    }
                }
                this.activity.listenerRegistry.notifyPayBack();
        }
    }
}
