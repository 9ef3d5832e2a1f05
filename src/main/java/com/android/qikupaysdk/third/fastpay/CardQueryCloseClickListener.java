/*
 * Closes the card query screen on click by finishing FastPayCardQueryActivity.
 */
package com.android.qikupaysdk.third.fastpay;

import android.view.View;

final class CardQueryCloseClickListener implements View.OnClickListener {
    private FastPayCardQueryActivity activity;

    CardQueryCloseClickListener(FastPayCardQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
