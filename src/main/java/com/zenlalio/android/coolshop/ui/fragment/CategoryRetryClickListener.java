package com.zenlalio.android.coolshop.ui.fragment;

import android.view.View;

/**
 * Retry on the error view: the category tree is requested again, as when the tab first shows.
 */
final class CategoryRetryClickListener implements View.OnClickListener {
	final CategoryFragment categoryFragment;

	CategoryRetryClickListener(CategoryFragment categoryFragment) {
		this.categoryFragment = categoryFragment;
	}

	@Override
	public final void onClick(View view) {
		this.categoryFragment.setUserVisibleHint(true);
	}
}
