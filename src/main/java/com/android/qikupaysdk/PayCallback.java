/*
 * Forwards both payment outcomes to PayTypeManager.sdkHelper.notifyPayBack, so success and failure
 * are reported the same way; both string arguments and the constructor's manager are ignored.
 */
package com.android.qikupaysdk;

import com.android.qikupaysdk.utils.SdkLog;

final class PayCallback implements CallBackToCPInterface {

    PayCallback(PayTypeManager payTypeManager) {}

    @Override
    public final void payFail(String arg0, String arg1) {
        PayTypeManager.sdkHelper.notifyPayBack();
        SdkLog.error(" SDK  payFaile !! ");
    }

    @Override
    public final void paySuccess(String arg0, String arg1) {
        PayTypeManager.sdkHelper.notifyPayBack();
        SdkLog.error(" SDK  paySuccess !! ");
    }

}
