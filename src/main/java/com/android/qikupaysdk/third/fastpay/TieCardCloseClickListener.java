/*
 * On click, finishes FastPayTieCardActivity, which closes the bound-card screen.
 */
package com.android.qikupaysdk.third.fastpay;

import android.view.View;

final class TieCardCloseClickListener implements View.OnClickListener {
    private FastPayTieCardActivity activity;

    TieCardCloseClickListener(FastPayTieCardActivity host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
