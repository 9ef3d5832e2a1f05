/*
 * Back button handler for the payment confirmation screen: it finishes that activity, so the
 * previous screen in the task shows again.
 */
package com.android.qikupaysdk.third.yldaikou;

import android.view.View;

final class PayBackClickListener implements View.OnClickListener {
    private YLDKPayConfirmPActivity activity;

    PayBackClickListener(YLDKPayConfirmPActivity paramYLDKPayConfirmPActivity) {
        this.activity = paramYLDKPayConfirmPActivity;
    }

    public final void onClick(View paramView) {
        this.activity.finish();
    }
}
