/*
 * Handles the reply to the fast-pay order request of FastPayDialogActivity. onPreExecute opens a
 * non-cancelable progress dialog unless the static sDialogVisible flag shows one is already open,
 * and every path that dismisses it clears the flag. A nonzero return code closes the dialog and
 * shows the server's error message. Code 0 stores the returned pay transaction id as the session's
 * trade and order numbers and as CoinPayRequest's old id, then calls tieCardPay with the dialog
 * still showing.
 */
package com.android.qikupaysdk.third.fastpay;

import android.app.ProgressDialog;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.CoinPayRequest;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PayTransIdResponse;
import com.android.qikupaysdk.utils.SdkLog;

final class FastPayOrderCallback
    implements ResponseListener
{
    private FastPayDialogActivity activity;
    FastPayOrderCallback(FastPayDialogActivity fastpaydialogactivity)
    {
        activity = fastpaydialogactivity;
    }

    @Override
    public final void onPostExeute(BaseResponse baseresponse)
    {
        SdkLog.debugTagged("FastPayDialogActivity", (new StringBuilder("Order fastpay\u534f\u8bae\u6267\u884c\u7ed3\u675f \u72b6\u6001\uff1a")).append(baseresponse.getRetCode()).toString());
        if((baseresponse == null) || (baseresponse.getRetCode() != 0))
        {
            if(activity.progressDialog != null)
            {
                activity.progressDialog.dismiss();
                FastPayDialogActivity.sDialogVisible = false;
            }
            ErrorDialogHelper.showPayErrorDialog(activity.activity, baseresponse.getErrorMsg());
            return;
        }
        // Only a reply with code 0 reaches this cast, and such a reply is expected to be a
        // PayTransIdResponse.
        PayTransIdResponse payTransIdResponse = (PayTransIdResponse)baseresponse;
        SdkLog.debugTagged("FastPayDialogActivity", new StringBuilder("price = ")
.append(BegSessionMessageRequest2.instance.getChargeAmount())
.toString());
        SdkLog.debugTagged("FastPayDialogActivity", (new StringBuilder("PayTransID = ")).append(payTransIdResponse.payTransId).toString());
        BegSessionMessageRequest2.instance.setTradeNo(payTransIdResponse.getPayTransId());
        BegSessionMessageRequest2.instance.setOrderNo(payTransIdResponse.getPayTransId());
        // The confirm screens' sendSms later sends this value as the order id.
        CoinPayRequest.instance.oldPayTransId = payTransIdResponse.getPayTransId();
        // The progress dialog stays open here; TieCardPayCallback dismisses it when the next step
        // ends.
        activity.tieCardPay();
    }

    @Override
    public final void onPreExecute()
    {
        // The flag is static, so a dialog opened by any callback of this flow keeps a second one
        // from being opened.
        if(!FastPayDialogActivity.sDialogVisible)
        {
            activity.progressDialog = new ProgressDialog(activity.activity, 3);
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setMessage("\u6b63\u5728\u652f\u4ed8,\u8bf7\u7a0d\u4faf...");
            activity.progressDialog.show();
            FastPayDialogActivity.sDialogVisible = true;
        }
    }
}
