/*
 * Image-loader callback that, once an avatar image finishes loading, writes the loaded bitmap to
 * the fragment's photoFile so a local copy exists; the start, failure and cancel events do
 * nothing.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zenlalio.android.coolshop.util.BitmapFileSaver;

import java.io.IOException;

final class AvatarLoadListener implements ImageLoadingListener {
	final PersonalCenterFragment_new personalCenterFragmentNew;

	AvatarLoadListener(PersonalCenterFragment_new personalCenterFragmentNew) {
		this.personalCenterFragmentNew = personalCenterFragmentNew;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		try {
			// The target file comes from the fragment's shared photoFile field, and an IOException
			// is only printed, so the user is never told the save failed.
			BitmapFileSaver.save(this.personalCenterFragmentNew.photoFile,
					loadedImage);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
