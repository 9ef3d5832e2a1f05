/*
 * Listener for the refund-apply request. On a RetCode other than 0 it dismisses QiKuPay.mDialog
 * and shows a pay error dialog with the server message. On 0 it dismisses the dialog and hands the
 * response, cast to RefoundApplyResponse, to QiKuPay.raCallback2SdkSelf.
 */
package com.android.qikupaysdk;

import android.app.Activity;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.RefoundApplyResponse;
import com.android.qikupaysdk.utils.SdkLog;

final class RefundApplyCallback implements ResponseListener {
    private final Activity activity;

    RefundApplyCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExeute(BaseResponse baseResponse) {
        SdkLog.debugTagged("QiKuPay","refundApply协议执行结束 状态：" + baseResponse.getRetCode());
        if (baseResponse == null || baseResponse.getRetCode() != 0 /* 请求成功 */) {
            if (QiKuPay.mDialog != null) {
                QiKuPay.mDialog.dismiss();
            }
            ErrorDialogHelper.showPayErrorDialog(activity, baseResponse.getErrorMsg());
            return;
        }
        // The cast holds only when this listener is paired with the refund-apply request; any
        // other response type throws ClassCastException.
        RefoundApplyResponse response = (RefoundApplyResponse) baseResponse;
        if (QiKuPay.mDialog != null) {
            QiKuPay.mDialog.dismiss();
        }
        QiKuPay.raCallback2SdkSelf.refundApply(response);
    }
}
