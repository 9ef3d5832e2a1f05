/*
 * Payment result listener for the ActivityCoolpayStartL screen. Success and failure both end in
 * the same call, notifyPayBack on the activity's payManager. The transaction ids and error details
 * passed in are not used, and each outcome is logged at error level.
 */
package com.android.qikupaysdk;

import com.android.qikupaysdk.utils.SdkLog;

final class PayResultCallback2 implements CallBackToCPInterface {

    private ActivityCoolpayStartL activity;

    PayResultCallback2(ActivityCoolpayStartL outer) {
        activity = outer;
    }

    @Override
    public void paySuccess(String transLogID, String merchantTransLogID) {
        activity.payManager.notifyPayBack();
        SdkLog.error(" SDK  paySuccess !! ");
    }

    @Override
    public void payFail(String errorCode, String errorDescription) {
        activity.payManager.notifyPayBack();
        SdkLog.error(" SDK  payFaile !! ");
    }

}
