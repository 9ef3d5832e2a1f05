/*
 * Validates and sends a card payment when the pay button is tapped. It copies the trimmed card
 * number and password into the activity and the shared GaoyangPaySession. It then checks card
 * type, denomination, number and password in that order, and shows a toast for the first one that
 * is empty. Only when all four are present does it fill the FullPayRequest and send it, with a
 * PayRequestCallback to handle the reply.
 */
package com.android.qikupaysdk.third.gaoyang;

import android.view.View;
import android.widget.Toast;

import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.utils.DesEncryptor;
import com.android.qikupaysdk.utils.EditTextUtil;
import com.android.qikupaysdk.utils.SdkLog;

import android.text.TextUtils;

final class PayClickListener implements View.OnClickListener {
    private GaoyangPayActivity activity;

    PayClickListener(GaoyangPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.accountId = EditTextUtil.getTrimmedText(activity.idInput);
        activity.password = EditTextUtil.getTrimmedText(activity.pwdInput);

        // Stored in the session before validation so that PayRequestCallback's retries rebuild the
        // card fields from the same values.
        GaoyangPaySession.current.setAccountId(activity.accountId);
        GaoyangPaySession.current.setPassword(activity.password);

        // check input
        if (TextUtils.isEmpty(activity.cardType)) {
            Toast.makeText(activity.hostActivity, activity.resourceHelper.getText("pay_pleast_input_type"),
                    Toast.LENGTH_SHORT).show();
            activity.inputValid = false;
        } else if (TextUtils.isEmpty(activity.denomination)) {
            Toast.makeText(activity.hostActivity, activity.resourceHelper.getText("pay_pleast_input_deno"),
                    Toast.LENGTH_SHORT).show();
            activity.inputValid = false;
        } else if (TextUtils.isEmpty(activity.accountId)) {
            Toast
                    .makeText(activity.hostActivity, activity.resourceHelper.getText("pay_pleast_input_id"),
                            Toast.LENGTH_SHORT).show();
            activity.inputValid = false;
        } else if (TextUtils.isEmpty(activity.password)) {
            Toast.makeText(activity.hostActivity, activity.resourceHelper.getText("pay_pleast_input_pwd"),
                    Toast.LENGTH_SHORT).show();
            activity.inputValid = false;
        } else {
            activity.inputValid = true;
        }
        if (activity.inputValid) {
            
            // The card number is sent as entered, and the password goes through DesEncryptor with
            // the session's random key. The denomination text is treated as whole units and sent
            // multiplied by 100, so a selected "50" becomes 5000; a null or non-numeric bankName
            // throws NumberFormatException.
            activity.payRequest.cardId = GaoyangPaySession.current.getAccountId();  
            activity.payRequest.cardPwd =  DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(),
                    GaoyangPaySession.current.getPassword()); 

            // card pay
            activity.payRequest.denomination = Integer.parseInt(GaoyangPaySession.current
                    .getBankName()) * 100;
            SdkLog.debugTagged("GaoyangPayActivity", "cardPay gaoyang协议开始");
            RequestSender.create().sendRequest(activity.hostActivity, activity.payRequest,
                    new PayRequestCallback(activity));
        }
    }
}
