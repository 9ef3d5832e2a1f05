/*
 * Click handler that PayUiHandler2 sets on the promotion row of the ActivityCoolpayStartP screen.
 * It logs a click event and starts the coin charge screen from that activity, with no extras
 * added.
 */
package com.android.qikupaysdk;

import android.content.Intent;
import android.view.View;

import com.android.qikupaysdk.third.coolbi.ChargeAyActivity;
import com.zenlalio.appdata.AppDataTracker;

final class HandlerChargeClickListener implements
		View.OnClickListener {
	private PayUiHandler2 handler;

	HandlerChargeClickListener(PayUiHandler2 activityCoolpayStartP) {
		this.handler = activityCoolpayStartP;
	}

	public final void onClick(View v) {

		AppDataTracker.trackEvent(handler.activity.context, "sdk_chargeActivity_click");
		Intent localIntent = new Intent(handler.activity.context,
				ChargeAyActivity.class);
		handler.activity.startActivity(localIntent);
	}
}
