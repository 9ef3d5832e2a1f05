/*
 * Wires the three buttons of the avatar-source ListDialog when its view is built. The take,
 * gallery and cancel buttons each get a listener holding this binder. Through the binder, those
 * listeners reach both the PersonalDataActivity and the dialog.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.widget.ListDialog;

final class AvatarSourceDialogBinder implements ListDialog.DialogInitializer {
    final PersonalDataActivity activity;
    final ListDialog dialog;

    AvatarSourceDialogBinder(PersonalDataActivity activity, ListDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void initDialogView(View view) {
        view.findViewById(R.id.dialog_take).setOnClickListener(new AvatarTakeClickListener(this));
        view.findViewById(R.id.dialog_gallery).setOnClickListener(new AvatarGalleryClickListener(this));
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new AvatarCancelClickListener(this));
    }
}
