/*
 * Dispatches pay-flow messages by their what code. Code 0 binds the pay service through
 * QiKuPay.sendService. Code 1 opens the in-SDK pay screen with the cached QiKuPay params, account
 * and merchant callback. Any other code goes to the base Handler.
 */
package com.android.qikupaysdk;

import android.os.Handler;
import android.os.Message;

import com.android.qikupaysdk.utils.SdkLog;

final class MessageHandler extends Handler {

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);

        SdkLog.debugTagged("", "msg.what =" + msg.what);

        switch (msg.what) {
        case 0:
            QiKuPay.sendService();
            break;
        case 1:
            QiKuPay.startActivity(QiKuPay.mPaypars,
                    QiKuPay.mAccountBean, QiKuPay.callback2Cp);
            break;
        default:
            super.handleMessage(msg);
            break;
        }
        
    }
}
