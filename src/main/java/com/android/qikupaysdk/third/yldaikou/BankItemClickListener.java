/*
 * Handles a tap on one row of the bank-choice dialog. The row position indexes the activity's
 * bankList, which is the same list the dialog's adapter shows, so the chosen name goes into
 * bankNameText and then the dialog closes.
 */
package com.android.qikupaysdk.third.yldaikou;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class BankItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	private final Dialog dialog;
	private YLDKTieCardActivity activity;
	BankItemClickListener(YLDKTieCardActivity paramYLDKTieCardActivity, Dialog paramDialog) {
		this.activity = paramYLDKTieCardActivity;
		this.dialog = paramDialog;
	}
	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong) {
        this.activity.bankNameText.setText((CharSequence)this.activity.bankList.get(position));
        this.dialog.dismiss();
	}
}
