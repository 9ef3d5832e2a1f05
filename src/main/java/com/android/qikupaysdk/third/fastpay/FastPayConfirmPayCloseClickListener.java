/*
 * Closes the confirm-payment screen when its close control is tapped, by calling finish on the
 * FastPayConfirmPayActivity it was built with.
 */
package com.android.qikupaysdk.third.fastpay;

import android.view.View;

/**
 * @ClassName: FastPayConfirmPayCloseClickListener
 * @Description: 点击关闭监听器
 * 
 */
final class FastPayConfirmPayCloseClickListener implements View.OnClickListener {
	private FastPayConfirmPayActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	FastPayConfirmPayCloseClickListener(FastPayConfirmPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
