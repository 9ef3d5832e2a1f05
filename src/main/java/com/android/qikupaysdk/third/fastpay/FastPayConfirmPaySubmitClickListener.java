/*
 * Sends the confirm-payment request when the confirm button is tapped, but only if
 * FastPayConfirmPayActivity.checkInput accepts the entered data; otherwise nothing is sent.
 */
package com.android.qikupaysdk.third.fastpay;

import android.view.View;

/**
 * @ClassName: FastPayConfirmPaySubmitClickListener
 * @Description: 点击确认支付监听器
 * 
 */
final class FastPayConfirmPaySubmitClickListener implements View.OnClickListener {

	private FastPayConfirmPayActivity activity;

	/**
	 * 构造函数
	 * @param activity
	 */
	FastPayConfirmPaySubmitClickListener(FastPayConfirmPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (FastPayConfirmPayActivity.checkInput(activity)) {
			FastPayConfirmPayActivity.confirmPay(activity);
		}
	}

}
