/*
 * Ends the pull-to-refresh state of the home page list by calling stopRefresh on it.
 */
package com.zenlalio.android.coolshop.ui.fragment;

final class HomeReloadRunnable implements Runnable {
	final HomePageFragment homePageFragment;

	HomeReloadRunnable(HomePageFragment homePageFragment) {
		this.homePageFragment = homePageFragment;
	}

	@Override
	public final void run() {
		this.homePageFragment.listView.stopRefresh();
	}
}
