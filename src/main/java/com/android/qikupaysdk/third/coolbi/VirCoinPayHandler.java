/*
 * Turns message codes from the virtual-coin pay flow into actions on CoolPayActivity. Codes 0 and
 * 1 start another result query, 2 reports success, -1 and 3 report failure, and any other code is
 * ignored. Each reporting case closes the progress dialog, clears isQuerying, records an analytics
 * event, dispatches the result and calls payManager.notifyPayBack.
 */
package com.android.qikupaysdk.third.coolbi;

import android.os.Handler;
import android.os.Message;

import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;
import com.zenlalio.appdata.AppDataTracker;

final class VirCoinPayHandler extends Handler {
    private CoolPayActivity activity;

    VirCoinPayHandler(CoolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        SdkLog.debugTagged("CoolPayActivity", "enter handler virCoinPay");
        switch (msg.what) {
            // The failure cases read CoolPayActivity.cachedResponse, so a query response must have
            // been cached before -1 or 3 arrives; the reported code is "QIKUPAY_" followed by its
            // RetCode.
            case -1:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    CoolPayActivity.isQuerying = false;
                }
                AppDataTracker.onEvent(this.activity.activity, "coin_pay_result_fail");
                ToolUtils.dispatchRetCP("FAIL",
                        "QIKUPAY_" + String.valueOf(CoolPayActivity.cachedResponse.RetCode), false);
                this.activity.payManager.notifyPayBack();
                return;
            // 0 is the code PayCallback posts after a successful pay, and 1 is the code
            // QueryPayResultCallback posts for a retry; both lead to a new query.
            case 0:
            case 1:
                this.activity.queryPayResult();
                return;
            case 2:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    CoolPayActivity.isQuerying = false;
                }
                AppDataTracker.onEvent(this.activity.activity, "coin_pay_result_success");
                ToolUtils.dispatchRetCP("SUCCESS", "QIKUPAY_000", true);
                this.activity.payManager.notifyPayBack();
                return;
            case 3:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    CoolPayActivity.isQuerying = false;
                }
                AppDataTracker.onEvent(this.activity.activity, "coin_pay_result_fail");
                ToolUtils.dispatchRetCP("FAIL",
                        "QIKUPAY_" + String.valueOf(CoolPayActivity.cachedResponse.RetCode), false);
                this.activity.payManager.notifyPayBack();
                return;
            default:
                return;
        }
    }
}
