/*
 * Shows the user's QR card screen: the nickname from ShopApplication and the avatar decoded from
 * headPhoto.jpg. The decoding follows the same steps as the profile screen, and a missing or
 * unreadable file leaves the image empty.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.ShopApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ShareQRActivity extends BaseActivity
{
	private TextView nameView;
	private ImageView avatarView;
	private String tag = getClass().getName();
	/**
	 * This is the file the profile screen's crop step writes, so the card shows the avatar that
	 * was saved most recently.
	 */
	private File headPhotoFile = new File(UrlConfig.storageDir, "headPhoto.jpg");
	private Bitmap headBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View view = LayoutInflater
				.from(this).inflate(R.layout.qrcode_layout, null);
		super.addToBaseLayout(view);
		titleView.setText("二维码名片");
		bggv.hide();
		hotNewFeatureLayout.setVisibility(View.GONE);
		getWindow().setBackgroundDrawable(null);
		InputStream is = null;
		nameView = (TextView) view.findViewById(R.id.nick_name);
		avatarView = (ImageView) view.findViewById(R.id.user_image);
		nameView.setText(ShopApplication.nickName);
		// The check passes for any non-null File; a missing file is handled by the caught
		// FileNotFoundException, which leaves headBitmap null.
		if (Uri.fromFile(headPhotoFile) != null)
		{
			try
			{
				is = getContentResolver().openInputStream(
						Uri.fromFile(headPhotoFile));
				headBitmap = BitmapFactory.decodeStream(is);
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			if (is != null)
			{
				try
				{
					is.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			avatarView.setImageBitmap(headBitmap);
		}
	}
}
