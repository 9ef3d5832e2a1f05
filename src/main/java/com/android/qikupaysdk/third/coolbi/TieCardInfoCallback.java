/*
 * Handles the bound-card query for CoolChargeActivity. onPreExecute shows a loading dialog that
 * cannot be cancelled, but only while the static sInitialized flag is false, so a retry reuses the
 * dialog already shown. Code -99 runs startTieCardQuery again while maxRetries is positive; other
 * failures close the dialog and show the error as a toast. On success the card list is stored in
 * the static BankCard.items. The user is then sent to FastPayCardQueryActivity if the list is
 * empty, or to FastPayDialogActivity with the first card's details.
 */
package com.android.qikupaysdk.third.coolbi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.info.BankCard;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.TieCardInfoQueryResponse;
import com.android.qikupaysdk.third.fastpay.FastPayCardQueryActivity;
import com.android.qikupaysdk.third.fastpay.FastPayDialogActivity;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.ErrorDialogHelper;

import java.util.ArrayList;

final class TieCardInfoCallback implements ResponseListener {
    private CoolChargeActivity activity;

    TieCardInfoCallback(CoolChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPostExeute(BaseResponse respone) {
        SdkLog.debugTagged("CoolChargeActivity",
                "tieCardInfoQuery 协议执行结束 状态：" + respone.getRetCode());
        if (respone == null || respone.getRetCode() != 0) {
            // Example with maxRetries 3: three -99 replies each start another query and bring it
            // down to 0. A fourth -99 resets it to 3 for the next attempt, closes the dialog and
            // shows the error.
            if (-99 == respone.getRetCode()) {
                SdkLog.debugTagged("CoolChargeActivity",
                        "retry =" + this.activity.maxRetries);
                if (this.activity.maxRetries > 0) {
                    this.activity.maxRetries--;
                    this.activity.startTieCardQuery();
                } else if (this.activity.maxRetries == 0) {
                    this.activity.maxRetries = 3;
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                        // The flag is cleared only together with the dismissal, which lets the
                        // next onPreExecute show a new dialog.
                        CoolChargeActivity.sInitialized = false;
                    }
                    ErrorDialogHelper.showToast(this.activity.activity,
                            respone.getErrorMsg());
                }
            } else {
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    CoolChargeActivity.sInitialized = false;
                }
                ErrorDialogHelper.showToast(this.activity.activity,
                        respone.getErrorMsg());
            }
            return;
        }
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            CoolChargeActivity.sInitialized = false;
        }
        TieCardInfoQueryResponse tcs = (TieCardInfoQueryResponse) respone;
        ArrayList<BankCard> bcList = tcs.getCardList();
        // Stored before either activity is started, so the static list is already in place when
        // the next screen is created.
        BankCard.items= bcList;
        SdkLog.debugTagged("fxq","TieCardInfoSchema.mTieCardInfoList = " + BankCard.items);
        Intent intent;
        Bundle bundle;
        if (bcList.size() <= 0) {
            intent = new Intent(this.activity.activity, FastPayCardQueryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.activity.startActivity(intent);
        } else {
            // Only the first card in the list is offered.
            BankCard bc = ((BankCard) bcList.get(0));
            // The card name is split right after the "行" that ends the bank name
            int i = ((BankCard) bcList.get(0)).getCardName().indexOf("行");
            intent = new Intent(this.activity.activity, FastPayDialogActivity.class);
            bundle = new Bundle();
            bundle.putString("bindId", ((BankCard) bcList.get(0)).getBindId());
            // Example: for the card name "AB行CD", i is 2, so bankName is "AB行" and cardType is
            // "CD". Without that character i is -1, which gives an empty bankName and the whole
            // name as cardType.
            bundle.putString("bankName",
                    ((BankCard) bcList.get(0)).getCardName().substring(0, i + 1));
            bundle.putString("cardType",
                    ((BankCard) bcList.get(0)).getCardName().substring(i + 1));
            bundle.putString("lastNum", bc.getCardLast());
            // The extra named price carries the pay account value from the shared
            // BegSessionMessageRequest2 instance.
            bundle.putInt("price", BegSessionMessageRequest2.instance.getPayAccount());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            this.activity.activity.startActivity(intent);
        }
    }

    @Override
    public final void onPreExecute() {
        if (!CoolChargeActivity.sInitialized) {
            this.activity.progressDialog = new ProgressDialog(
                    this.activity.activity, ProgressDialog.THEME_HOLO_LIGHT);
            this.activity.progressDialog.setCancelable(false);
            this.activity.progressDialog.setMessage("正在加载...");
            this.activity.progressDialog.show();
            CoolChargeActivity.sInitialized = true;
        }
    }
}
