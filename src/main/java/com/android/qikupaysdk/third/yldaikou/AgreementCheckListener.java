/*
 * Reacts to the agreement checkbox on the card-binding screen. Each change of checked state swaps
 * the checkbox's button drawable between the "checkbox_normal" and "checkbox_pressed" images from
 * the activity's resHelper, then writes a debug log line.
 */
package com.android.qikupaysdk.third.yldaikou;

import android.widget.CompoundButton;

import com.android.qikupaysdk.utils.SdkLog;

final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	AgreementCheckListener(YLDKTieCardActivity paramYLDKTieCardActivity) {
		this.activity = paramYLDKTieCardActivity;
	}
	private YLDKTieCardActivity activity;
	public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
		if (paramBoolean)
			this.activity.agreementCheck.setButtonDrawable(this.activity.resHelper.getDrawable("checkbox_normal", false));
		else
			this.activity.agreementCheck.setButtonDrawable(this.activity.resHelper.getDrawable("checkbox_pressed", false));

		SdkLog.debugTagged("YLDKTieCardActivity", "OnCheckedChange");
	}
}
