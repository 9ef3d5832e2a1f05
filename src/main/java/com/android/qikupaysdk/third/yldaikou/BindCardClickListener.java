/*
 * Moves from the payment confirmation screen to the card-binding screen and hands on the
 * supported-bank list under "SupportCardList".
 */
package com.android.qikupaysdk.third.yldaikou;

import android.content.Intent;
import android.view.View;

final class BindCardClickListener implements View.OnClickListener {

	BindCardClickListener(YLDKPayConfirmPActivity paramYLDKPayConfirmPActivity) {
		this.activity = paramYLDKPayConfirmPActivity;
	}
	private YLDKPayConfirmPActivity activity;
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, YLDKTieCardActivity.class);
		//把支持的银行卡信息传入下一页面
		intent.putStringArrayListExtra(
				"SupportCardList", activity.supportCards);
		activity.startActivity(intent);
		// Finishing here removes the confirmation screen, so Back from the binding screen does not
		// lead to it.
		activity.finish();
	}

}
