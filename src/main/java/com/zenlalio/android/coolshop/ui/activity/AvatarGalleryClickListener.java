/*
 * Click handler for the avatar dialog's gallery choice. It opens a content picker for any image
 * type and passes the activity's headPhotoFile as an "output" extra. It then closes the dialog
 * held by the same binder.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AvatarGalleryClickListener implements View.OnClickListener {
    final AvatarSourceDialogBinder binder;

    AvatarGalleryClickListener(AvatarSourceDialogBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        // 从相册选图，结果以请求码 2 返回
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra("output", Uri.fromFile(binder.activity.headPhotoFile));
        binder.activity.startActivityForResult(intent, 2);
        // Dismissed after the picker starts, so the dialog is gone when the result returns.
        binder.dialog.dismiss();
    }
}
