/*
 * Sends the confirm-pay request on click once the activity's checkInput passes; any retries after
 * that are driven by ConfirmPayCallback.
 */
package com.android.qikupaysdk.third.fastpay;

import android.view.View;

final class ResendConfirmClickListener implements View.OnClickListener {
    private FastPayConfirmDialogActivity activity;

    ResendConfirmClickListener(FastPayConfirmDialogActivity host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View v) {
        if (FastPayConfirmDialogActivity.checkInput(this.activity)) {
            FastPayConfirmDialogActivity.confirmPay(this.activity);
        }
    }
}
