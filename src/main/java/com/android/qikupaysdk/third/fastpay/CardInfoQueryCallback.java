/*
 * Handles the card-info query that FastPayCardQueryActivity starts. onPreExecute shows a
 * non-cancelable progress dialog unless the static cardQueryFlag says one is already up.
 * onPostExeute dismisses the dialog and clears the flag, then does one of three things: opens the
 * savings-card or credit-card payment screen for a valid card, retries on code -99 while the
 * activity's retryCount lasts, or shows the error message. The flag and the counter live on the
 * activity, so all retries share one dialog and one budget.
 */
package com.android.qikupaysdk.third.fastpay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BankCardInfoResponse;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.utils.SdkLog;

final class CardInfoQueryCallback implements ResponseListener {
    private FastPayCardQueryActivity activity;

    CardInfoQueryCallback(FastPayCardQueryActivity host) {
        this.activity = host;
    }

    @Override
    public final void onPostExeute(BaseResponse response) {
        SdkLog.debugTagged("FastPayCardQueryActivity",
                "CardInfoQuery 协议执行结束 状态：" + response.getRetCode());
        // A return code of 0 means success, and the response is kept on the activity as
        // queryResponse.
        if ((response != null) && (response.getRetCode() == 0)) {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
                FastPayCardQueryActivity.cardQueryFlag = false;
            }
            this.activity.queryResponse = ((BankCardInfoResponse) response);
            // An isValid of 0 only shows a short toast and leaves the user on the query screen.
            if (this.activity.queryResponse.getIsValid() == 0) {
                Toast.makeText(this.activity.hostActivity, "卡无效", Toast.LENGTH_SHORT).show();
            } else {
                SdkLog.info("BankName = " + this.activity.queryResponse.getBankName());
                Intent intent;
                // Card type 1 goes to the savings-card screen and type 2 to the credit-card
                // screen, each with the bank name and a card-type label; any other type opens
                // nothing.
                if (this.activity.queryResponse.getCardType() == 1) {
                    intent = new Intent(this.activity.hostActivity,
                            FastPaySavingCardPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("BankName", this.activity.queryResponse.getBankName());
                    bundle.putString("CardType", "储蓄卡");
                    intent.putExtras(bundle);
                    this.activity.startActivity(intent);
                } else if (this.activity.queryResponse.getCardType() == 2) {
                    intent = new Intent(this.activity.hostActivity,
                            FastPayCreditCardPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("BankName", this.activity.queryResponse.getBankName());
                    bundle.putString("CardType", "信用卡");
                    intent.addFlags(268435456);
                    intent.putExtras(bundle);
                    this.activity.startActivity(intent);
                }
            }
        } else if (-99 == response.getRetCode()) {
            SdkLog.debugTagged("FastPayCardQueryActivity",
                    "retry =" + this.activity.retryCount);
            if (this.activity.retryCount > 0) {
                this.activity.retryCount = (this.activity.retryCount - 1);
                // The dialog stays open during the retry because onPreExecute skips building a new
                // one while cardQueryFlag is true.
                this.activity.queryCardInfo();
            } else if (this.activity.retryCount == 0) {
                this.activity.retryCount = 3;
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    FastPayCardQueryActivity.cardQueryFlag = false;
                }
                ErrorDialogHelper.showToast(this.activity.hostActivity,
                        response.getErrorMsg());
            }
        } else {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
                FastPayCardQueryActivity.cardQueryFlag = false;
            }
            ErrorDialogHelper.showToast(this.activity.hostActivity, response.getErrorMsg());
        }
    }

    @Override
    public final void onPreExecute() {
        if (!FastPayCardQueryActivity.cardQueryFlag) {
            this.activity.progressDialog = new ProgressDialog(this.activity.hostActivity);
            this.activity.progressDialog.setCancelable(false);
            this.activity.progressDialog.setMessage("正在支付,请稍侯...");
            this.activity.progressDialog.show();
            FastPayCardQueryActivity.cardQueryFlag = true;
        }
    }
}
