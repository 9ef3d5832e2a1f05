/*
 * Click handler for the retry control that reloads the home index by calling loadIndex on the
 * fragment.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.view.View;

final class HomeRetryClickListener implements View.OnClickListener {
	final HomePageFragment homePageFragment;

	HomeRetryClickListener(HomePageFragment homePageFragment) {
		this.homePageFragment = homePageFragment;
	}

	@Override
	public final void onClick(View view) {
		this.homePageFragment.loadIndex();
	}
}
