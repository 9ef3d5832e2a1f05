/*
 * Click handler for the avatar dialog's camera choice. It starts image capture writing to the
 * activity's headPhotoFile, then closes the binder's dialog.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

final class AvatarTakeClickListener implements View.OnClickListener {
    final AvatarSourceDialogBinder binder;

    AvatarTakeClickListener(AvatarSourceDialogBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        // 拍照，照片存入 headPhoto.jpg，结果以请求码 1 返回
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the photo goes to that file, so the result handler should read
        // headPhotoFile.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(binder.activity.headPhotoFile));
        binder.activity.startActivityForResult(intent, 1);
        binder.dialog.dismiss();
    }
}
