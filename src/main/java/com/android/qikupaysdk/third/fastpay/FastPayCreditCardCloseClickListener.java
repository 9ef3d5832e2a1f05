/*
 * Closes the credit-card payment screen when its close control is tapped, by calling finish on the
 * FastPayCreditCardPayActivity it was built with.
 */
package com.android.qikupaysdk.third.fastpay;

import android.view.View;

/**
 * @ClassName: FastPayCreditCardCloseClickListener
 * @Description: 点击关闭监听器
 * 
 */
final class FastPayCreditCardCloseClickListener implements View.OnClickListener {
	private FastPayCreditCardPayActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	FastPayCreditCardCloseClickListener(FastPayCreditCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
