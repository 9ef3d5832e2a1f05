/*
 * Close control for ChoosePayTypeActivity: it sets the shared SdkConfig.payStatus, which is 1 once
 * a charge starts, to -1 and then finishes the screen.
 */
package com.android.qikupaysdk.third.coolbi;

import android.view.View;

import com.android.qikupaysdk.SdkConfig;

final class PayTypeCloseListener implements View.OnClickListener {
	private ChoosePayTypeActivity activity;
	PayTypeCloseListener(ChoosePayTypeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		SdkConfig.payStatus = -1;
		activity.finish();
	}
}
