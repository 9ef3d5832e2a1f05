/*
 * Handles a tap on the resend-code button. It starts the countdown timer, which disables and
 * relabels the button on each tick, greys the button, then asks FastPayConfirmPayActivity.sendSms
 * for a new code.
 */
package com.android.qikupaysdk.third.fastpay;

import android.graphics.Color;
import android.view.View;

/**
 * @ClassName: FastPayConfirmPayResendClickListener
 * @Description: 点击重新获取验证码监听器
 * 
 */
final class FastPayConfirmPayResendClickListener implements View.OnClickListener {
	
	private FastPayConfirmPayActivity activity;

	/**
	 * 构造函数
	 * @param activity
	 */
	FastPayConfirmPayResendClickListener(FastPayConfirmPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.smsTimer.start();
		//立即获取
		activity.confirmButton.setBackgroundColor(Color.parseColor("#d1d1d1"));
		FastPayConfirmPayActivity.sendSms(activity);
	}

}
