/*
 * Handles the confirm-pay request of FastPayConfirmDialogActivity. onPreExecute shows a progress
 * dialog, guarded by the static confirmShown flag. On success, onPostExeute passes the order
 * response to handleConfirmPayResponse, posts message 0 to the activity's handler so it starts
 * polling the payment result, and caches the merchant order id in the background. On code -99 it
 * sends confirmPay again while maxRetry lasts; on any other failure it closes the dialog and shows
 * the error message.
 */
package com.android.qikupaysdk.third.fastpay;

import android.app.ProgressDialog;
import android.os.Message;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.YbOrderResponse;
import com.android.qikupaysdk.update.UpgradeConstant;
import com.android.qikupaysdk.utils.CacheExecutor;
import com.android.qikupaysdk.utils.SdkLog;

final class ConfirmPayCallback implements ResponseListener {
    private FastPayConfirmDialogActivity activity;

    ConfirmPayCallback(FastPayConfirmDialogActivity host) {
        this.activity = host;
    }

    @Override
    public final void onPostExeute(BaseResponse response) {
        SdkLog.debugTagged("FastPayConfirmDialogActivity",
                "confirmPay 协议执行结束 状态：" + response.getRetCode());
        if ((response != null) && (response.getRetCode() == 0)) {
            FastPayConfirmDialogActivity
                    .handleConfirmPayResponse(this.activity, (YbOrderResponse) response);
            // Message 0 makes PayResultHandler call queryPayResult; the dialog is left open so the
            // result handling can close it later.
            Message message = new Message();
            message.what = 0;
            message.obj = String.valueOf(0);
            this.activity.handler.sendMessage(message);
            // Stores the merchant order id under the pay-order cache file without blocking this
            // callback.
            CacheExecutor.getInstance().cacheOrderAsync(
                    UpgradeConstant.CACHE_FILE_PAYORDER,
                    BegSessionMessageRequest2.instance.getMerchantOrderId());
        } else if (-99 == response.getRetCode()) {
            SdkLog.debugTagged("FastPayConfirmDialogActivity",
                    "retry =" + this.activity.maxRetry);
            // SendSmsCallback uses the same maxRetry field on the same activity, so SMS retries
            // and confirm retries draw from one counter.
            if (this.activity.maxRetry > 0) {
                this.activity.maxRetry = this.activity.maxRetry - 1;
                FastPayConfirmDialogActivity.confirmPay(this.activity);
            } else if (this.activity.maxRetry == 0) {
                // Resetting to 3 gives the next user attempt a fresh retry budget.
                this.activity.maxRetry = 3;
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    FastPayConfirmDialogActivity.confirmShown = false;
                }
                ErrorDialogHelper
                        .showToast(this.activity.activity, response.getErrorMsg());
            }
        } else {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
                FastPayConfirmDialogActivity.confirmShown = false;
            }

            ErrorDialogHelper
                    .showToast(this.activity.activity, response.getErrorMsg());
        }
    }

    @Override
    public final void onPreExecute() {
        if (!FastPayConfirmDialogActivity.confirmShown) {
            this.activity.progressDialog =
                    new ProgressDialog(this.activity.activity, 3);

            this.activity.progressDialog.setCancelable(false);
            this.activity.progressDialog.setMessage("正在支付,请稍侯...");
            this.activity.progressDialog.show();
            FastPayConfirmDialogActivity.confirmShown = true;
        }
    }
}
