/*
 * Routes messages to PayTypeManager on the Looper of the thread that built the manager, since the
 * implicit super() binds to that thread's Looper.
 */
package com.android.qikupaysdk;

import android.os.Handler;
import android.os.Message;

import com.android.qikupaysdk.utils.SdkLog;

final class PayHandler extends Handler {
    private PayTypeManager payManager;

    PayHandler(PayTypeManager inManager) {
        payManager = inManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        SdkLog.debugTagged("PullPayTypeMgmt", "msg.what =" + msg.what);
        switch (msg.what) {
            // Message 0 runs notifyCallBack; any other code gets only the base Handler behaviour.
            case 0:
                payManager.notifyCallBack();
                break;

            default:
                super.handleMessage(msg);
        }
    }
}
