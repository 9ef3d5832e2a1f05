/*
 * Runs on the UI thread after a successful avatar change. It shows a success toast, decodes the
 * activity's headPhotoFile into headBitmap, displays that bitmap in headImage and sets result code
 * 5555.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

final class AvatarUploadSuccessRunnable implements Runnable {
    final AvatarUploadListener callback;

    AvatarUploadSuccessRunnable(AvatarUploadListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity, "修改成功", Toast.LENGTH_SHORT).show();

        Uri imageFileUri = Uri.fromFile(callback.activity.headPhotoFile);
        if (imageFileUri != null) {
            InputStream inputStream = null;
            try {
                inputStream = callback.activity.getContentResolver().openInputStream(Uri.fromFile(callback.activity.headPhotoFile));
                // If the file cannot be opened, the error is logged and headBitmap keeps its
                // previous value, which is still shown below.
                callback.activity.headBitmap = BitmapFactory.decodeStream(inputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // inputStream stays null when opening failed, so close is attempted only on a stream
            // that was actually opened.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            callback.activity.headImage.setImageBitmap(callback.activity.headBitmap);

            callback.activity.setResult(5555);
        }
    }
}
