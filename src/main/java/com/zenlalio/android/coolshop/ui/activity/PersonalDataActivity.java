/*
 * Shows and edits the user's profile: nickname and gender come from static fields on
 * ShopApplication, and the avatar is decoded from headPhoto.jpg in the storage directory. Tapping
 * a row opens one of four things: a gender dialog, an avatar-source dialog, the nickname editor
 * (started for a result) or the QR card screen. Camera (request 1) and gallery (request 2) results
 * are passed to the system crop activity, which writes into the same headPhoto.jpg. The crop
 * result (request 3) then builds an upload bundle from the stored login string and hands it to
 * changeUserInfo. headBitmap is decoded in onCreate and recycled in onDestroy.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.ui.widget.CircleImageView;
import com.zenlalio.android.coolshop.ui.widget.ListDialog;
import com.zenlalio.android.coolshop.util.PrefsUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PersonalDataActivity extends BaseActivity implements
		View.OnClickListener
{
	private String tag = getClass().getName();
	private RelativeLayout avatarLayout;
	private RelativeLayout nameLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout qrLayout;
	private TextView nicknameView;

	CircleImageView headImage;
	TextView sexView;
	String sex;
	/**
	 * This one file is both read at startup and given as the crop output target, so every
	 * successful crop overwrites the avatar shown here.
	 */
	File headPhotoFile = new File(UrlConfig.storageDir, "headPhoto.jpg");

	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(null).showImageForEmptyUri(null)
			.showImageOnFail(null).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(false)
			.cacheOnDisk(true).build();

	/**
	 * Stays null when the file is missing or cannot be decoded; onDestroy recycles whatever is
	 * left here.
	 */
	Bitmap headBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.personaldata,
				null);
		super.addToBaseLayout(view);
		titleView.setText("个人资料");
		bggv.hide();
		hotNewFeatureLayout.setVisibility(View.GONE);
		getWindow().setBackgroundDrawable(null);
		InputStream is = null;
		avatarLayout = (RelativeLayout) view.findViewById(R.id.avatar);
		nameLayout = (RelativeLayout) view.findViewById(R.id.name_layout);
		sexLayout = (RelativeLayout) view.findViewById(R.id.sex_layout);
		qrLayout = (RelativeLayout) view.findViewById(R.id.qr_layout);
		headImage = (CircleImageView) view.findViewById(R.id.ivHead);
		nicknameView = (TextView) view.findViewById(R.id.nickname);
		sexView = (TextView) view.findViewById(R.id.sex);
		nicknameView.setText(ShopApplication.nickName);
		// "1" maps to the man label and "2" to the women label; a null gender or any other value
		// leaves the layout's default text untouched.
		if (ShopApplication.gender != null)
		{
			if (ShopApplication.gender.equals("1"))
			{
				sexView.setText(getString(R.string.man));
			} else
				if (ShopApplication.gender.equals("2"))
				{
					sexView.setText(getString(R.string.women));
				}
		}
		// The check passes for any non-null File, so the real guard for a missing avatar is the
		// caught FileNotFoundException: headBitmap stays null and setImageBitmap(null) shows no
		// image.
		if (Uri.fromFile(headPhotoFile) != null)
		{
			try
			{
				is = getContentResolver().openInputStream(
						Uri.fromFile(headPhotoFile));
				// decodeStream returns null when the bytes are not a decodable image, which also
				// leaves the avatar empty.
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
			headImage.setImageBitmap(headBitmap);
		}

		avatarLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		qrLayout.setOnClickListener(this);
	}

	/**
	 * Reads the comma-separated login string from the "userLogin" prefs and splits it, then runs
	 * UserInfoChangeRunnable on the shared application thread pool. With no stored value, split
	 * yields a one-element array holding an empty string.
	 */
	public final void loadUserInfo()
	{
		String[] playLoaded = PrefsUtil.getString(this, "userLogin",
				"key_login_mall_info", "").split(",");
		ShopApplication.getInstance().threadPool
				.execute(new UserInfoChangeRunnable(this, playLoaded));
	}

	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
			case R.id.avatar:
				showPickerDialog(1);
				break;
			case R.id.name_layout:
				intent = new Intent();
				intent.setClass(this, UserNickNameActivity.class);
				// 5550 + 4 = 5554, the same value onActivityResult checks as PERSONAL_NICKNAME.
				startActivityForResult(intent, 5550 + 4);
				break;
			case R.id.sex_layout:
				showPickerDialog(0);
				break;
			case R.id.qr_layout:
				intent = new Intent();
				intent.setClass(this, ShareQRActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// 照相机的请求码
		final int PHOTO_REQUEST_CAMERA = 1;
		// 图库的请求码
		final int PHOTO_RESOULT = 2;
		// 裁剪的请求码
		final int PHOTO_REQUEST_CUT = 3;
		// 个人昵称的请求码
		final int PERSONAL_NICKNAME = 5554;
		// Only the photo request codes are handled under RESULT_OK. The nickname refresh sits in
		// the else branch, so it runs when the nickname screen returns any result code other than
		// RESULT_OK.
		if (Activity.RESULT_OK == resultCode)
		{
			switch (requestCode)
			{
				case PHOTO_REQUEST_CAMERA:
					if (data == null)
					{
						Log.e(tag, "data为空");
					} else
					{
						Log.e(tag, "data不为空");
					}
					// A camera result may arrive with null data, so the branch relies on the
					// output file existing rather than on the Intent.
					if (headPhotoFile.exists())
					{
						cropImage(Uri.fromFile(headPhotoFile), PHOTO_REQUEST_CAMERA);
					}
					break;

				case PHOTO_RESOULT:
					if (data != null)
					{
						// A gallery pick delivers the chosen image's Uri in data.getData(); with
						// no data nothing is cropped.
						cropImage(data.getData(), PHOTO_RESOULT);
					}
					break;

				case PHOTO_REQUEST_CUT:
					Log.d(tag, "CROP_BIG_PICTURE: data = " + data);
					Log.e("dev", "PHOTO_REQUEST_CUT");

                    // The login string is expected to hold at least three comma-separated fields:
                    // index 0 becomes uid and index 2 becomes tkt. A shorter string throws
                    // ArrayIndexOutOfBoundsException here.
                    String[] losed1 = PrefsUtil.getString(this, "userLogin", "key_login_mall_info", "").split(",");
                    Bundle losed2 = new Bundle();
                    losed2.putString("uid", losed1[0]);
                    losed2.putString("tkt", losed1[2]);
                    losed2.putString("appId", "YOUR_APP_ID");
                    losed2.putString("changetype", "userinfo");
                    losed2.putString("userinfo_key", "headimage");
                    // Plain concatenation inserts no separator, so this path names the same file
                    // as headPhotoFile only when storageDir ends with one.
                    losed2.putString("userinfo_value", UrlConfig.storageDir+"headPhoto.jpg");
                    ShopApplication.getInstance();
					ShopApplication.userInfo.changeUserInfo(losed2, new AvatarUploadListener(this));
					break;
			}
		} else if (requestCode == PERSONAL_NICKNAME)
		{
			if (nicknameView != null)
			{
				nicknameView.setText(ShopApplication.nickName);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Code 0 opens the gender dialog and code 1 opens the avatar-source dialog; any other code
	 * shows nothing.
	 */
	private void showPickerDialog(int code)
	{

		ListDialog dialog = null;

		switch (code)
		{
			case 0:
				dialog = new ListDialog(this, R.layout.customdialog_sexlayout);
				dialog.setBinder(new PersonalDataGenderDialogBinder(this, dialog));
				dialog.show();
				break;

			case 1:
				dialog = new ListDialog(this, R.layout.customdialog_photolayout);
				dialog.setBinder(new AvatarSourceDialogBinder(this, dialog));
				dialog.show();
				break;
		}
	}

	private void cropImage(Uri uri, int form)
	{
		Intent intent = new Intent("com.android.camera.action.CROP");
		if (1 == form)
		{
			intent.setDataAndType(uri, "image/*");
		} else if (2 == form)
		{
			intent.setType("image/*");
		}
		// This call runs for every form value and replaces whatever the branch above set, so
		// camera and gallery Uris end up configured the same way.
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// The crop is square (aspect 1:1) and scaled to 500×500. Its JPEG result is written to
		// headPhotoFile rather than returned in the Intent, because return-data is false. Request
		// code 3 is PHOTO_REQUEST_CUT in onActivityResult.
		intent.putExtra("outputX", 500);
		intent.putExtra("outputY", 500);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(headPhotoFile));
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// recycle frees the pixel memory at once; nulling the field afterwards keeps the recycled
		// bitmap from being reached again.
		if (headBitmap != null)
		{
			headBitmap.recycle();
		}
		headBitmap = null;
	}
}
