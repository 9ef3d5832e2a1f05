package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;

/**
 * addAddress.html reply: the address is saved and the screen closes (result 2 reloads the list).
 */
final class AddAddressHandler extends TextHttpResponseHandler2 {
	final NewAddressActivity activity;
	final ProgressDialog dialog;

	AddAddressHandler(NewAddressActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public boolean isCache() {
		return false;
	}

	@Override
	public void onSuccess(String content) {
		dialog.dismiss();
		Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode) {
		dialog.dismiss();
		Toast.makeText(activity, "保存失败,请重试...", Toast.LENGTH_SHORT).show();
	}
}
