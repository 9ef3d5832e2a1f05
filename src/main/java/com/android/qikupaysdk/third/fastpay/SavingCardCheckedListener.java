/*
 * Swaps the agreement checkbox's button image on the saving-card screen when its checked state
 * changes. It loads checkbox_normal when checked and checkbox_pressed when unchecked, and changes
 * nothing else.
 */
package com.android.qikupaysdk.third.fastpay;

import android.widget.CompoundButton;

import com.android.qikupaysdk.utils.SdkLog;

final class SavingCardCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private FastPaySavingCardPayActivity activity;

	SavingCardCheckedListener(FastPaySavingCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.agreementCheckBox.setButtonDrawable(activity.resourceLoader.getDrawable("checkbox_normal", false));
		} else {
			this.activity.agreementCheckBox.setButtonDrawable(activity.resourceLoader.getDrawable("checkbox_pressed", false));
		}
		SdkLog.debugTagged("FastPaySavingCardPayActivity", "OnCheckedChange");
	}
}
