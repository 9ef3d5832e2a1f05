/*
 * Forwards every click on the view it is attached to to orderFastPay of the FastPayDialogActivity
 * given at construction, whichever view was clicked.
 */
package com.android.qikupaysdk.third.fastpay;

import android.view.View;

final class ConfirmClickListener
    implements View.OnClickListener
{
    private FastPayDialogActivity activity;
    ConfirmClickListener(FastPayDialogActivity fastpaydialogactivity)
    {
        activity = fastpaydialogactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.orderFastPay();
    }
}
