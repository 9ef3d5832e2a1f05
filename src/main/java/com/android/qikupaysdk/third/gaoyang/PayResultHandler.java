/*
 * Drives the flow after payment on the activity's thread, by message code. Codes 0 and 1 both
 * trigger another status query, 2 reports success, and 3 and -1 report failure. A final outcome
 * closes the progress dialog and logs an AppDataTracker event. It then either dispatches a result
 * string through ToolUtils.dispatchRetCP or, when SdkConfig.payStatus is 1, shows a toast and
 * updates payStatus. Finally it notifies PayBackListenerManager.
 */
package com.android.qikupaysdk.third.gaoyang;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.utils.ToolUtils;
import com.android.qikupaysdk.utils.SdkLog;
import com.zenlalio.appdata.AppDataTracker;

final class PayResultHandler extends Handler {

    private GaoyangPayActivity activity;  
    PayResultHandler(GaoyangPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        SdkLog.debugTagged("GaoyangPayActivity","enter handler gaoyang");
        switch(msg.what) {
            case -1:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    // isPaying is cleared only when a progress dialog exists.
                    GaoyangPayActivity.isPaying = false;
                }
                AppDataTracker.onEvent(activity.hostActivity, "charge_card_pay_result_fail");
                // The failure code string is "QIKUPAY_" followed by queryResponse.RetCode from the
                // last successful status query.
                if(SdkConfig.payStatus != 1){
                    ToolUtils.dispatchRetCP("FAIL","QIKUPAY_"+String.valueOf(GaoyangPayActivity.queryResponse.RetCode),false);
                }else{
                    Toast.makeText(activity.hostActivity, "充值失败", Toast.LENGTH_SHORT).show();
                    // payStatus becomes 3 after a failure and -1 after a success (see case 2), and
                    // debugMode is turned off after either outcome.
                    SdkConfig.payStatus = 3; 
                    if(SdkConfig.debugMode){
                       SdkConfig.debugMode = false;
                    }
                }
                activity.payManager.notifyPayBack();
            break;
            // Message 0 comes from the first successful pay response; message 1 comes from the
            // delayed polls that QueryResultCallback schedules.
            case 0:
                activity.queryPayResult();
            break;
            case 1:
                activity.queryPayResult();
            break;
            case 2:
                // pay success, remind client payment is success
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    GaoyangPayActivity.isPaying = false;
                }
                
                AppDataTracker.onEvent(activity.hostActivity, "charge_card_pay_result_success");
                if(SdkConfig.payStatus != 1){
                    // Success is always reported with the fixed code "QIKUPAY_000".
                    ToolUtils.dispatchRetCP("SUCCESS","QIKUPAY_000",true);
                }else{
                    Toast.makeText(activity.hostActivity, "充值成功", Toast.LENGTH_SHORT).show();
                    if(SdkConfig.debugMode){
                       SdkConfig.debugMode = false;
                    }
                    SdkConfig.payStatus = -1;
                }
                activity.payManager.notifyPayBack();
            break;
            // Message 3 comes from polls running out while the status is STATUS_DONE, and -1 from
            // polls running out on other statuses; both are reported as the same failure.
            case 3:
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                GaoyangPayActivity.isPaying = false;
            }
            AppDataTracker.onEvent(activity.hostActivity, "charge_card_pay_result_fail");
            if(SdkConfig.payStatus != 1){
                ToolUtils.dispatchRetCP("FAIL","QIKUPAY_"+String.valueOf(GaoyangPayActivity.queryResponse.RetCode),false);
            }else{
                Toast.makeText(activity.hostActivity, "充值失败", Toast.LENGTH_SHORT).show();
                SdkConfig.payStatus = 3; 
                if(SdkConfig.debugMode){
                   SdkConfig.debugMode = false;
                }
            }
            activity.payManager.notifyPayBack();
        break;
        }

    }
}
