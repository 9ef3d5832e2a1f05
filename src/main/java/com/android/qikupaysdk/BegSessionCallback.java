/*
 * Handles the reply to the init request that QiKuPay.initMessage sends at the start of a refund
 * flow. While the request runs, it shows a non-cancelable progress dialog kept in the shared
 * QiKuPay.mDialog. On a null or non-zero reply it dismisses that dialog and shows the server's
 * error as a toast. On success it caches the server's key values in
 * BegSessionMessageRequest2.instance and moves on to QiKuPay.begSession, which reads them.
 */
package com.android.qikupaysdk;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.SignKeyResponse;
import com.android.qikupaysdk.utils.SdkLog;

/**
 * 启动会话
 */
final class BegSessionCallback implements ResponseListener {
    
    private final Activity activity; 

    BegSessionCallback(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        QiKuPay.mDialog = new ProgressDialog(activity);
        QiKuPay.mDialog.setCancelable(false);
        QiKuPay.mDialog.setMessage("正在查询,请稍侯...");
        QiKuPay.mDialog.show();
    }

    @Override
    public final void onPostExeute(final BaseResponse resp) {
        SdkLog.debugTagged("", resp.getRetCode() + "");

        if (resp == null || resp.getRetCode() != 0) {
            if (QiKuPay.mDialog != null) {
                QiKuPay.mDialog.dismiss();
            }
            ErrorDialogHelper.showToast(activity, resp.getErrorMsg());
        } else {
            // The success path expects a SignKeyResponse. The values are stored as strings because
            // begSession parses the session id and session key back into BigInteger.
            final SignKeyResponse signResp = (SignKeyResponse) resp;
            BegSessionMessageRequest2.instance.setAcid(String.valueOf(signResp.getSignKeySeq()));
            BegSessionMessageRequest2.instance.setSessionKey(signResp.getServModKey());
            BegSessionMessageRequest2.instance.setSessionId(signResp.getServPublicKey());
            // begin REFUND_BEGSESSION
            QiKuPay.begSession(activity);
        }
    }

}
