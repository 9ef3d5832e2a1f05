/*
 * Handles the server reply to a card pay request. Before the send it shows a non-cancelable
 * progress dialog, only once, guarded by the static isPaying flag. On return code 0 it records the
 * new transaction id as both order and trade number, caches the merchant order id, and posts
 * message 0 so PayResultHandler starts polling. On -99 it rebuilds the card fields and resends
 * while retries remain. Any other code, or running out of retries, closes the dialog and shows the
 * error.
 */
package com.android.qikupaysdk.third.gaoyang;

import android.app.ProgressDialog;
import android.os.Message;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PayTransResponse;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.update.UpgradeConstant;
import com.android.qikupaysdk.utils.CacheExecutor;
import com.android.qikupaysdk.utils.DesEncryptor;
import com.android.qikupaysdk.utils.SdkLog;

final class PayRequestCallback implements ResponseListener {
    private GaoyangPayActivity activity; 
    PayRequestCallback(GaoyangPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        // Each retry creates a new callback that runs this method again; the flag stops a second
        // dialog from stacking on the first.
        if (!GaoyangPayActivity.isPaying) {
            activity.progressDialog = new ProgressDialog(activity.hostActivity);
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setMessage("正在支付,请稍侯...");
            activity.progressDialog.show();
            GaoyangPayActivity.isPaying = true;
        }
    }

    @Override
    public final void onPostExeute(BaseResponse response) {

        SdkLog.debugTagged("GaoyangPayActivity", "cardPay gaoyang协议执行结束 状态："
                +response.getRetCode());
        if (response != null && response.getRetCode() == 0) {
            activity.payResponse = (PayTransResponse)response;
            // Later sends from this screen carry this id as oldPayTransId.
            activity.payRequest.oldPayTransId = activity.payResponse.getPayTransId();
            // queryPayResult reads the order number back from here.
            BegSessionMessageRequest2.instance.setOrderNo(activity.payResponse.getPayTransId());
            BegSessionMessageRequest2.instance.setTradeNo(activity.payResponse.getPayTransId());
            CacheExecutor.getInstance().cacheOrderAsync(UpgradeConstant.CACHE_FILE_PAYORDER,
                    BegSessionMessageRequest2.instance.getMerchantOrderId());

            // Message 0 makes PayResultHandler call queryPayResult; obj holds only the code as
            // text.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = String.valueOf(msg.what);

            activity.resultHandler.sendMessage(msg);
        }
        else if (-99==response.getRetCode()) {
            SdkLog.debugTagged("GaoyangPayActivity", "retry ="+activity.retryCount);
            // With retryCount at 3, a run of -99 replies produces three resends (3→2→1→0), and a
            // fourth -99 reaches the error branch below. Each resend encrypts the password from
            // the session again.
            if(activity.retryCount > 0){
                activity.retryCount--;
                activity.payRequest.cardId = GaoyangPaySession.current.getAccountId(); 
                activity.payRequest.cardPwd =  DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(),
                        GaoyangPaySession.current.getPassword()); 
                activity.payRequest.denomination = Integer.parseInt(GaoyangPaySession.current
                        .getBankName()) * 100;
                SdkLog.debugTagged("GaoyangPayActivity", "cardPay gaoyang协议开始");
                RequestSender.create().sendRequest(activity.hostActivity, activity.payRequest,
                        new PayRequestCallback(activity));
            }else if(activity.retryCount == 0){
                // Reset so that a later tap on the same screen gets a fresh three retries.
                activity.retryCount = 3;
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // Cleared so the next pay attempt shows its progress dialog again.
                GaoyangPayActivity.isPaying = false;
                ErrorDialogHelper.showPayErrorDialog(activity.hostActivity,response.getErrorMsg());
            } 
        }
        else {
            // Any code other than 0 or -99 ends the attempt at once, without a retry.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            GaoyangPayActivity.isPaying = false;
            ErrorDialogHelper.showPayErrorDialog(activity.hostActivity,response.getErrorMsg());
        }
    }
}
