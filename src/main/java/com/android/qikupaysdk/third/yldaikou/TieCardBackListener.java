/*
 * Back button handler for the card-binding screen; finishing it discards the entered details
 * without sending anything.
 */
package com.android.qikupaysdk.third.yldaikou;

import android.view.View;

/**
 * 返回监听
 *
 */
final class TieCardBackListener implements View.OnClickListener {

	TieCardBackListener(YLDKTieCardActivity paramYLDKTieCardActivity) {
		this.activity = paramYLDKTieCardActivity;
	}
	private YLDKTieCardActivity activity;
	@Override
	public void onClick(View arg0) {
		 this.activity.finish();
	}

}
