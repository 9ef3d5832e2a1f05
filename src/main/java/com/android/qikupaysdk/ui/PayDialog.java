/*
 * A Dialog on an activity whose window background is made transparent, so the content view's own
 * background shows. setView forwards to setContentView.
 */
package com.android.qikupaysdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

public class PayDialog extends Dialog{
	public PayDialog(Activity activity) {
		super(activity);
		Window window=getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
	}

	public void setView(View view){
		setContentView(view);
	}


}
