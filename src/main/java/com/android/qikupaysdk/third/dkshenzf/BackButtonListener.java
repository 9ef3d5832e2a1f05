/*
 * Closes the pay activity when the title bar's back button is clicked, ending the card payment
 * screen.
 */
package com.android.qikupaysdk.third.dkshenzf;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	private DKShenZFPayActivity activity;

	BackButtonListener(DKShenZFPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.finish();
		
	}
	
	
}
