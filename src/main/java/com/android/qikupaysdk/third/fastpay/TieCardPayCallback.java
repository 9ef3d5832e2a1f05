/*
 * Handles the reply to tieCardPay of FastPayDialogActivity. Return code 0 closes the progress
 * dialog and opens the confirm screen that SdkConfig.payType selects, passing the phone from the
 * SmsConfirmPhoneResponse as the "phone" extra that both confirm screens mask. Code -99 sends
 * tieCardPay again while retryCount allows it. Any other code closes the dialog and shows the
 * error message.
 */
package com.android.qikupaysdk.third.fastpay;

import android.content.Intent;
import android.os.Bundle;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.SmsConfirmPhoneResponse;
import com.android.qikupaysdk.utils.SdkLog;

final class TieCardPayCallback
    implements ResponseListener
{
    private FastPayDialogActivity activity;
    TieCardPayCallback(FastPayDialogActivity fastpaydialogactivity)
    {
        activity = fastpaydialogactivity;
    }

    @Override
    public final void onPostExeute(BaseResponse baseresponse)
    {
        SdkLog.debugTagged("FastPayDialogActivity", (new StringBuilder("TieCardPay \u534f\u8bae\u6267\u884c\u7ed3\u675f \u72b6\u6001\uff1a")).append(baseresponse.getRetCode()).toString());
        if((baseresponse != null) && (baseresponse.getRetCode() == 0))
        {
            // Kept on the activity so the phone number can be read from it below.
            activity.response = (SmsConfirmPhoneResponse)baseresponse;
            if(activity.progressDialog != null)
            {
                activity.progressDialog.dismiss();
                FastPayDialogActivity.sDialogVisible = false;
            }
            Intent intent = new Intent();
            // payType 1 opens the full-page FastPayConfirmPayActivity, and 0 opens the
            // dialog-style FastPayConfirmDialogActivity.
            if(SdkConfig.payType == 1)
                intent.setClass(activity.activity, FastPayConfirmPayActivity.class);
            else
            if(SdkConfig.payType == 0)
                intent.setClass(activity.activity, FastPayConfirmDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("phone", activity.response.getPhone());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else
        if(-99 == baseresponse.getRetCode())
        {
            // -99 is retried until the retry budget is spent
            SdkLog.debugTagged("FastPayDialogActivity", (new StringBuilder("retry =")).append(activity.retryCount).toString());
            // Starting from 3, three -99 replies lead to three more calls, four attempts in all.
            // The fourth -99 finds 0, resets the count and shows the error.
            if(activity.retryCount > 0)
            {
                activity.retryCount = activity.retryCount - 1;
                activity.tieCardPay();
            } else
            if(activity.retryCount == 0)
            {
                // Restored to 3 so that a later attempt gets the full set of retries again.
                activity.retryCount = 3;
                if(activity.progressDialog != null)
                {
                    activity.progressDialog.dismiss();
                    FastPayDialogActivity.sDialogVisible = false;
                }
                ErrorDialogHelper.showPayErrorDialog(activity.activity, baseresponse.getErrorMsg());
            }
        } else
        {
            if(activity.progressDialog != null)
            {
                activity.progressDialog.dismiss();
                FastPayDialogActivity.sDialogVisible = false;
            }
            ErrorDialogHelper.showPayErrorDialog(activity.activity, baseresponse.getErrorMsg());
        }
    }

    @Override
    public final void onPreExecute()
    {
    }
}
