/*
 * Swaps the agreement checkbox's drawable whenever its checked state changes, loading the image
 * through the activity's resourceHelper, and logs the change.
 */
package com.android.qikupaysdk.third.fastpay;

import android.widget.CompoundButton;

import com.android.qikupaysdk.utils.SdkLog;

/**
 * @ClassName: FastPayCreditCardCheckedChangeListener
 * @Description: 选中协议变化监听器
 * 
 */
final class FastPayCreditCardCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private FastPayCreditCardPayActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	FastPayCreditCardCheckedChangeListener(FastPayCreditCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// A checked box gets the drawable named checkbox_normal and an unchecked box gets
		// checkbox_pressed; the checked state itself is not stored here.
		if (isChecked) {
			activity.agreementCheckBox.setButtonDrawable(activity.resourceHelper.getDrawable(
					"checkbox_normal", false));
		} else {
			activity.agreementCheckBox.setButtonDrawable(activity.resourceHelper.getDrawable(
					"checkbox_pressed", false));
		}
		SdkLog.debugTagged("FastPayCreditCardPayActivity", "OnCheckedChange");

	}
}
