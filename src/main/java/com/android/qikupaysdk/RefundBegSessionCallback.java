/*
 * Listener for the session request that comes before a refund call. On a RetCode other than 0 it
 * dismisses QiKuPay.mDialog and shows an error dialog. On success it stores the returned TokenID
 * as the user token, then continues with refundApply or refundQuery, as QiKuPay.isRefundApply
 * selects, using the request QiKuPay saved earlier.
 */
package com.android.qikupaysdk;

import android.app.Activity;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.utils.SdkLog;

final class RefundBegSessionCallback implements ResponseListener {
    private final Activity activity;

    RefundBegSessionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExeute(BaseResponse baseResponse) {
        SdkLog.debugTagged("QiKuPay", "refund BegSession 协议执行结束 状态：" + baseResponse.getRetCode());
        if (baseResponse == null || baseResponse.getRetCode() != 0 /* 请求成功 */) {
            if (QiKuPay.mDialog != null) {
                QiKuPay.mDialog.dismiss();
            }
            ErrorDialogHelper.showPayErrorDialog(activity, baseResponse.getErrorMsg());
            return;
        }

        // 初始化BegSession成功后，保存tokenid
        BegSessionMessageRequest2.instance.setUserToken(baseResponse.TokenID);

        // The saved request must have been set before the session call; this branch only reads
        // QiKuPay.mRefundApplyRequest or mRefundQueryRequest.
        if (QiKuPay.isRefundApply) {
            QiKuPay.refundApply(activity, QiKuPay.mRefundApplyRequest);
        } else {
            QiKuPay.refundQuery(activity, QiKuPay.mRefundQueryRequest);
        }
    }
}
