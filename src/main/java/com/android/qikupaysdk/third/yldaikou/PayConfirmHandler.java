/*
 * Turns PayCallback's outcome into the final effects on the thread that created the confirmation
 * activity, because the implicit Handler constructor binds to that thread's looper. Message 1 is
 * success and message 2 is failure; any other value is ignored. Each case closes the progress
 * dialog, records a tracking event, then reports the result. When SdkConfig.payStatus is not 1 the
 * result goes to ToolUtils.dispatchRetCP. When it is 1, a toast appears instead, debugMode is
 * cleared, and payStatus becomes -1 after success or 3 after failure.
 */
package com.android.qikupaysdk.third.yldaikou;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;
import com.zenlalio.appdata.AppDataTracker;

final class PayConfirmHandler extends Handler {
    private YLDKPayConfirmPActivity activity;

    PayConfirmHandler(YLDKPayConfirmPActivity paramYLDKPayConfirmPActivity) {
        this.activity = paramYLDKPayConfirmPActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        SdkLog.debugTagged("YLDKPayConfirmPActivity", "enter handler confirmPay");
        switch (msg.what) {
            case 1:
                if (this.activity.progressDialog != null)
                    this.activity.progressDialog.dismiss();
                AppDataTracker.trackEvent(this.activity.activity, "yldk_pay_result_success");
                if (SdkConfig.payStatus != 1)
                    ToolUtils.dispatchRetCP("SUCCESS", "YINLIAN_DAIKOU000", true);
                else {
                    Toast.makeText(this.activity.activity, "充值成功", Toast.LENGTH_SHORT).show();
                    if (SdkConfig.debugMode)
                        SdkConfig.debugMode = false;
                    SdkConfig.payStatus = -1;
                }
                // Both activities in this package register with listenerManager and implement
                // onPayBack as finish().
                this.activity.listenerManager.notifyPayBack();
                break;
            case 2:
                if (this.activity.progressDialog != null)
                    this.activity.progressDialog.dismiss();
                AppDataTracker.trackEvent(this.activity.activity, "yldk_pay_result_fail");
                if (SdkConfig.payStatus != 1)
                    ToolUtils.dispatchRetCP("FAIL", "YINLIAN_DAIKOU" + String.valueOf(this.activity.payResponse.RetCode), false);
                else {
                    Toast.makeText(this.activity.activity, "充值失败", Toast.LENGTH_SHORT).show();
                    SdkConfig.payStatus = 3;
                    if (SdkConfig.debugMode)
                        SdkConfig.debugMode = false;
                }
                this.activity.listenerManager.notifyPayBack();
                break;
        }
    }
}
