/*
 * Handles the server's reply to a UnionPay order for a PayTypeManager. On a null or non-zero reply
 * it clears SdkConfig.payInProgress and shows the pay error dialog. On success it records the
 * transaction id as the trade number in BegSessionMessageRequest2.instance. When pay info is
 * present, it also launches the UnionPay pay activity from PayTypeManager.currentActivity.
 */
package com.android.qikupaysdk;

import android.text.TextUtils;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PayInfoResponse;
import com.android.qikupaysdk.utils.SdkLog;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

final class UnionPayCallback implements ResponseListener {

    private PayTypeManager payManager;

    UnionPayCallback(final PayTypeManager payMgmt) {
        this.payManager = payMgmt;
    }

    @Override
    public final void onPreExecute() {

    }

    @Override
    public final void onPostExeute(final BaseResponse resp) {
        // The progress dialog is hidden first on every reply, before the result is checked.
        payManager.hideProgressDialog();
        SdkLog.debugTagged("PullPayTypeMgmt",
                resp.getRetCode() + "");

        if (resp == null || resp.getRetCode() != 0) {
            SdkConfig.payInProgress = false;
            payManager.showPayErrorDialog();
            payManager.hideProgressDialog();
        } else {
            final PayInfoResponse payInfoResp = (PayInfoResponse) resp;

            SdkLog.debugTagged("PullPayTypeMgmt", "price = "
                    + BegSessionMessageRequest2.instance.getChargeAmount());
            SdkLog.debugTagged("PullPayTypeMgmt", "PayInfo = "
                    + payInfoResp.payInfo);
            SdkLog.debugTagged("PullPayTypeMgmt", "PayTransID = "
                    + payInfoResp.payTransId);

            BegSessionMessageRequest2.instance.setTradeNo(payInfoResp.payTransId);

            // With empty pay info the trade number is still stored, but no payment screen opens.
            if (!TextUtils.isEmpty(payInfoResp.payInfo)) {
                UPPayAssistEx.startPayByJAR(PayTypeManager.currentActivity, PayActivity.class, null, null, payInfoResp.payInfo, "00");
            }
        }
    }

}
