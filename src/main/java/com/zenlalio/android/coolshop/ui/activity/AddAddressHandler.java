package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;

/**
 * addAddress.html (and, through EditAddressHandler, editAddress.html) reply: the address is saved and the screen closes (result 2 reloads the list).
 */
class AddAddressHandler extends TextHttpResponseHandler2 {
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
		// the shop answers {"code":"200","msg":"Y"}; another code is a refused save
		String code = null;
		try {
			code = JSON.parseObject(content).getString("code");
		} catch (Exception e) {
			Log.e("shop", "Exception==" + e.getMessage());
		}
		if (!"200".equals(code)) {
			onFailure(200);
			return;
		}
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
