package com.zenlalio.android.coolshop.ui.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Brings up the soft keyboard for the focused field once the screen has been laid out.
 */
final class DelayTask extends TimerTask {
	final NewAddressActivity activity;

	DelayTask(NewAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.rootView.findFocus(), 0);
	}
}
