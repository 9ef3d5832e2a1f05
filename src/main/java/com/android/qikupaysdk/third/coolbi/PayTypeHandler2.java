/*
 * Handles every message from a payment-type row the same way, whatever its what code: it sets the
 * shared SdkConfig.payStatus to 2 and starts ChoosePayTypeActivity from the row's activity.
 */
package com.android.qikupaysdk.third.coolbi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.android.qikupaysdk.SdkConfig;

final class PayTypeHandler2 extends Handler {
    private PayTypeItemView owner;

    PayTypeHandler2(PayTypeItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        SdkConfig.payStatus = 2;
        Intent intent = new Intent();
        intent.setClass(this.owner.activity, ChoosePayTypeActivity.class);
        this.owner.activity.startActivity(intent);
    }
}
