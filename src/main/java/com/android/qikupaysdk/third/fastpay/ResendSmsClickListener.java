/*
 * On click, starts the activity's SMS countdown timer, greys the confirm button's background and
 * asks for a new SMS code through sendSms.
 */
package com.android.qikupaysdk.third.fastpay;

import android.graphics.Color;
import android.view.View;

final class ResendSmsClickListener implements View.OnClickListener {
    private FastPayConfirmDialogActivity activity;

    ResendSmsClickListener(FastPayConfirmDialogActivity host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View v) {
        this.activity.smsTimer.start();
        this.activity.confirmButton.setBackgroundColor(Color.parseColor("#d1d1d1"));
        FastPayConfirmDialogActivity.sendSms(this.activity);
    }
}
