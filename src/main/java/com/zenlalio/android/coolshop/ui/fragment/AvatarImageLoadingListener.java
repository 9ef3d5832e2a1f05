/*
 * Image-loader callback for the personal center avatar: when a load completes, the bitmap is
 * written to the fragment's photoFile and the head image view is asked to redraw. Started, failed
 * and cancelled events do nothing.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zenlalio.android.coolshop.util.BitmapFileSaver;

import java.io.IOException;

final class AvatarImageLoadingListener implements ImageLoadingListener {

    /**
     * Fragment that supplies both the target file and the view to refresh.
     */
    final PersonalCenterFragment fragment;

    AvatarImageLoadingListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            BitmapFileSaver.saveBitmap(fragment.photoFile, loadedImage);
        } catch (IOException e) {
            // A write failure is only printed, so the redraw below still runs.
            e.printStackTrace();
        }
        // postInvalidate queues a redraw and may be called from a thread other than the UI thread.
        fragment.headImage.postInvalidate();
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }
}
