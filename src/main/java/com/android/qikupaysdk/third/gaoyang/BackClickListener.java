/*
 * Closes the card payment screen when the action bar's back button is tapped, by finishing the
 * GaoyangPayActivity passed in.
 */
package com.android.qikupaysdk.third.gaoyang;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private GaoyangPayActivity activity;

    BackClickListener(GaoyangPayActivity activity) {
        this.activity = activity;
    }

    
    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
