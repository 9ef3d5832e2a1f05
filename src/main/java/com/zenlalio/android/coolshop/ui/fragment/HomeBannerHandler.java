/*
 * HTTP callback for the home index request, with isCache returning true; it hands the response
 * text to HomePageFragment.onIndexLoaded, or a failure to onIndexFailed.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;

final class HomeBannerHandler extends TextHttpResponseHandler2 {
	final HomePageFragment homePageFragment;

	HomeBannerHandler(HomePageFragment homePageFragment) {
		this.homePageFragment = homePageFragment;
	}

	@Override
	public final boolean isCache() {
		return true;
	}

	@Override
	public final void onFailure(int statusCode) {
		HomePageFragment.onIndexFailed(this.homePageFragment);
	}

	@Override
	public final void onSuccess(String response) {
		HomePageFragment.onIndexLoaded(this.homePageFragment, response);
	}
}
