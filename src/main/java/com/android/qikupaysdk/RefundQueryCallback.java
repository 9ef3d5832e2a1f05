/*
 * Listener for the refund-query request. On a RetCode other than 0 it dismisses QiKuPay.mDialog
 * and shows a pay error dialog with the server message. On 0 it dismisses the dialog and hands the
 * response, cast to RefoundQueryResponse, to QiKuPay.rqCallback2SdkSelf.
 */
package com.android.qikupaysdk;

import android.app.Activity;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.RefoundQueryResponse;
import com.android.qikupaysdk.utils.SdkLog;

final class RefundQueryCallback implements ResponseListener {
    private final Activity activity;

    RefundQueryCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExeute(BaseResponse baseResponse) {
        SdkLog.debugTagged("QiKuPay","refundQuery协议执行结束 状态：" + baseResponse.getRetCode());
        if (baseResponse == null || baseResponse.getRetCode() != 0 /* 请求成功 */) {
            if (QiKuPay.mDialog != null) {
                QiKuPay.mDialog.dismiss();
            }
            ErrorDialogHelper.showPayErrorDialog(activity, baseResponse.getErrorMsg());
            return;
        }
        // The cast holds only when this listener is paired with the refund-query request; any
        // other response type throws ClassCastException.
        RefoundQueryResponse response = (RefoundQueryResponse) baseResponse;
        if (QiKuPay.mDialog != null) {
            QiKuPay.mDialog.dismiss();
        }
        QiKuPay.rqCallback2SdkSelf.refundQuery(response);
    }
}
