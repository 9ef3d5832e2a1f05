/*
 * Closes the FastPaySavingCardPayActivity it was built with whenever the attached view is clicked,
 * no matter which view it is.
 */
package com.android.qikupaysdk.third.fastpay;

import android.view.View;

final class SavingCardCloseClickListener
    implements View.OnClickListener
{
    private FastPaySavingCardPayActivity activity;
    SavingCardCloseClickListener(FastPaySavingCardPayActivity fastpaysavingcardpayactivity)
    {
        activity = fastpaysavingcardpayactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
