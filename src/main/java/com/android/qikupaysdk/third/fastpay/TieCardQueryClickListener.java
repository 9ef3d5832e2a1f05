/*
 * On click, starts FastPayCardQueryActivity from the bound-card screen.
 */
package com.android.qikupaysdk.third.fastpay;

import android.content.Intent;
import android.view.View;

final class TieCardQueryClickListener implements View.OnClickListener {
    private FastPayTieCardActivity activity;

    TieCardQueryClickListener(FastPayTieCardActivity host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity.activity, FastPayCardQueryActivity.class);
        this.activity.startActivity(intent);
    }
}
