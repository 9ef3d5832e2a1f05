package com.zenlalio.android.coolshop.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the popup's background, outside its list, closes the popup.
 */
final class CategoryTouchListener implements View.OnTouchListener {
	final CategoryWithSpinnerSuperActivity activity;

	CategoryTouchListener(CategoryWithSpinnerSuperActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.popupWindow2 != null && activity.popupWindow2.isShowing()) {
			activity.popupWindow2.dismiss();
		}
		return true;
	}
}
