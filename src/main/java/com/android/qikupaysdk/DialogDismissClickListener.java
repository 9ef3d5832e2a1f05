/*
 * Click handler that dismisses the dialog passed to its constructor. The activity behind the
 * dialog stays open.
 */
package com.android.qikupaysdk;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    DialogDismissClickListener(ActivityCoolpayStartL activityCoolpayStartL, Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
    }
}
