/*
 * Click handler that switches the fragment's view pager to its first page, index 0.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.view.View;

final class CategoryTabClickListener implements View.OnClickListener {
	final CategoryFragment categoryFragment;

	CategoryTabClickListener(CategoryFragment categoryFragment) {
		this.categoryFragment = categoryFragment;
	}

	@Override
	public final void onClick(View view) {
		this.categoryFragment.viewPager.setCurrentItem(0);
	}
}
