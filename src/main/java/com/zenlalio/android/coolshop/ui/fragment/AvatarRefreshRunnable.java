/*
 * Runs on the UI thread after a profile update succeeds: it shows a success toast, then reads the
 * fragment's photoFile back through the content resolver into a bitmap and puts that bitmap on
 * headImage.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

final class AvatarRefreshRunnable implements Runnable {
	final ProfileUpdateListener profileListener;

	AvatarRefreshRunnable(ProfileUpdateListener profileListener) {
		this.profileListener = profileListener;
	}

	@Override
	public final void run() {
		Toast.makeText(this.profileListener.personalCenterFragment.getActivity(),
				"修改成功", Toast.LENGTH_SHORT).show();
		if (Uri.fromFile(this.profileListener.personalCenterFragment.photoFile) != null) {
			Bitmap bitmap = null;
			InputStream in = null;
			try {
				in = this.profileListener.personalCenterFragment
						.getActivity().getContentResolver()
						.openInputStream(Uri.fromFile(this.profileListener.personalCenterFragment.photoFile));
				// If the file cannot be opened, the exception is printed and bitmap stays null, so
				// headImage is cleared below.
				bitmap = BitmapFactory.decodeStream(in);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				// The stream is closed in finally whether or not decoding succeeded.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			this.profileListener.personalCenterFragment.headImage.setImageBitmap(bitmap);
		}
	}
}
