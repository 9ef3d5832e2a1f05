/*
 * On click, starts the order through FastPaySavingCardPayActivity.startOrder only when the
 * activity's checkInput returns true, and otherwise does nothing here.
 */
package com.android.qikupaysdk.third.fastpay;

import android.view.View;

final class SavingCardPayClickListener
    implements View.OnClickListener
{
    private FastPaySavingCardPayActivity activity;
    SavingCardPayClickListener(FastPaySavingCardPayActivity fastpaysavingcardpayactivity)
    {
        activity = fastpaysavingcardpayactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.checkInput())
            FastPaySavingCardPayActivity.startOrder(activity);
    }
}
