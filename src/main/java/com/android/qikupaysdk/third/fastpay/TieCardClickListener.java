/*
 * On click, opens FastPayTieCardActivity from the dialog activity's context. The intent carries no
 * extras, so the new screen gets no data from this listener.
 */
package com.android.qikupaysdk.third.fastpay;

import android.content.Intent;
import android.view.View;

final class TieCardClickListener
    implements View.OnClickListener
{
    private FastPayDialogActivity activity;
    TieCardClickListener(FastPayDialogActivity fastpaydialogactivity)
    {
        activity = fastpaydialogactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity.activity, FastPayTieCardActivity.class);
        activity.startActivity(intent);
    }
}
