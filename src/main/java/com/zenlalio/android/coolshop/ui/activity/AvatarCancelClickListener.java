/*
 * Cancel-button handler for the avatar source dialog. A tap dismisses the dialog held by the
 * binder that created this listener.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;

final class AvatarCancelClickListener implements View.OnClickListener {
    final AvatarSourceDialogBinder binder;

    AvatarCancelClickListener(AvatarSourceDialogBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.dialog.dismiss();
    }
}
