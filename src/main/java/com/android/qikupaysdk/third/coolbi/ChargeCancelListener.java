/*
 * Click handler for a cancel control on ChargeAyActivity. It records the sdk_chargeActivity_cancel
 * event against the activity's context, then finishes the activity.
 */
package com.android.qikupaysdk.third.coolbi;

import android.view.View;

import com.zenlalio.appdata.AppDataTracker;

final class ChargeCancelListener implements View.OnClickListener {
	private ChargeAyActivity activity;

	ChargeCancelListener(ChargeAyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AppDataTracker.onEvent(activity.context, "sdk_chargeActivity_cancel");
		activity.finish();
	}
}
