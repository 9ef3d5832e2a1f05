/*
 * Starts the card-info query on click, but only when the activity's checkInput accepts the current
 * input; otherwise no request is sent.
 */
package com.android.qikupaysdk.third.fastpay;

import android.view.View;

final class CardQueryConfirmClickListener implements View.OnClickListener {
    private FastPayCardQueryActivity activity;

    CardQueryConfirmClickListener(FastPayCardQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (FastPayCardQueryActivity.checkInput(this.activity)) {
            this.activity.queryCardInfo();
        }
    }
}
