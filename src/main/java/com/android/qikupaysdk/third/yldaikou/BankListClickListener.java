/*
 * Opens the bank-choice dialog when the bank name field is tapped, by calling showBankList on the
 * card-binding activity.
 */
package com.android.qikupaysdk.third.yldaikou;

import android.view.View;

final class BankListClickListener implements View.OnClickListener {
	private YLDKTieCardActivity activity;

	BankListClickListener(YLDKTieCardActivity paramYLDKTieCardActivity) {
		this.activity = paramYLDKTieCardActivity;
	}
	public void onClick(View paramView) {
		activity.showBankList();
	}
}
