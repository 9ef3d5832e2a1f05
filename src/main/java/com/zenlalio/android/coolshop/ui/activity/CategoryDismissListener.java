package com.zenlalio.android.coolshop.ui.activity;

import android.widget.PopupWindow;

import com.zenlalio.android.coolshop.R;

/**
 * When the sort or sub-category popup closes, both arrows point down again and the popup is
 * dropped.
 */
final class CategoryDismissListener implements PopupWindow.OnDismissListener {
	final CategoryWithSpinnerSuperActivity activity;

	CategoryDismissListener(CategoryWithSpinnerSuperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.leftIcon2.setImageResource(R.drawable.down);
		activity.rightIcon2.setImageResource(R.drawable.down);
		CategoryWithSpinnerSuperActivity.clearPopupWindow(activity);
	}
}
