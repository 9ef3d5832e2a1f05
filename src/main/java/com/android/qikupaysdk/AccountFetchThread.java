/*
 * Runs on a background thread. It exchanges a stored authorization code for account credentials by
 * posting to the pay server, saves the raw reply in the shared QiKuPay.responseMsg, and passes any
 * non-null reply to QiKuPay.parserJson.
 */
package com.android.qikupaysdk;

import android.content.Context;

import com.android.qikupaysdk.utils.ToolUtils;

final class AccountFetchThread extends Thread {

    private final String authCode;
    private final Context context;

    AccountFetchThread(final String authCode, final Context context) {
        this.authCode = authCode;
        this.context = context;
    }

    @Override
    public final void run() {
        final String base = ToolUtils.getServerUrl();
        final String url = base + "CpGetAccountPush/payment/getaccountandaccesstoken";
        final String data = "grant_type=authorization_code&code=" + authCode;

        // The static field is written before parsing, so it holds this call's reply, or null when
        // the post returned nothing.
        QiKuPay.responseMsg = ToolUtils.postRequest(context, data, url);
        if (QiKuPay.responseMsg != null) {
            QiKuPay.parserJson(context, QiKuPay.responseMsg);
        }

    }

}
