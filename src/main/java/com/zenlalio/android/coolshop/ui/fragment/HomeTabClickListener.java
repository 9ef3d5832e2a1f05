/*
 * Click handler that moves the fragment's view pager to its second page, index 1.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.view.View;

final class HomeTabClickListener implements View.OnClickListener {
	final HomePageFragment homePageFragment;

	HomeTabClickListener(HomePageFragment homePageFragment) {
		this.homePageFragment = homePageFragment;
	}

	@Override
	public final void onClick(View view) {
		this.homePageFragment.viewPager.setCurrentItem(1);
	}
}
