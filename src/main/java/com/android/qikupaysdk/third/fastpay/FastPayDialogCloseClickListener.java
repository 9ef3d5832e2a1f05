/*
 * On a tap of the dialog's close control, sets SdkConfig.minApkVersionReady to false and finishes
 * the Activity held in FastPayDialogActivity's activity field.
 */
package com.android.qikupaysdk.third.fastpay;

import android.view.View;

import com.android.qikupaysdk.SdkConfig;

/**
 * @ClassName: FastPayDialogCloseClickListener
 * @Description: 点击关闭监听器
 * 
 */
final class FastPayDialogCloseClickListener implements View.OnClickListener {
	private FastPayDialogActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	FastPayDialogCloseClickListener(FastPayDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SdkConfig.minApkVersionReady = false;
		activity.activity.finish();
	}

}
