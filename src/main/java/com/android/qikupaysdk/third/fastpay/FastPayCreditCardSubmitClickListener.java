/*
 * Starts the credit-card flow when submit is tapped. If activity.checkInput passes, it calls
 * orderFastPay, whose reply goes to the order callback; otherwise nothing happens.
 */
package com.android.qikupaysdk.third.fastpay;

import android.view.View;

/**
 * @ClassName: FastPayCreditCardSubmitClickListener
 * @Description: 点击确认提交监听
 * 
 */
final class FastPayCreditCardSubmitClickListener implements View.OnClickListener {
	private FastPayCreditCardPayActivity activity;

	/**
	 * 构造函数
	 * @param activity
	 */
	FastPayCreditCardSubmitClickListener(FastPayCreditCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.checkInput()) {
			activity.orderFastPay();
		}
	}

}
