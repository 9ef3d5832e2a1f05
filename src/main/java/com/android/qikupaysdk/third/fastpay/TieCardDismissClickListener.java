/*
 * On click, dismisses the activity's dialog, just as the cancel listener does; nothing else
 * changes.
 */
package com.android.qikupaysdk.third.fastpay;

import android.view.View;

final class TieCardDismissClickListener implements View.OnClickListener {
    private FastPayTieCardActivity activity;

    TieCardDismissClickListener(FastPayTieCardActivity host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}
