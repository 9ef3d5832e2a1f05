/*
 * Stops the home list's refresh state, the same action HomeReloadRunnable takes.
 */
package com.zenlalio.android.coolshop.ui.fragment;

final class HomeRetryRunnable implements Runnable {
	final HomePageFragment homePageFragment;

	HomeRetryRunnable(HomePageFragment homePageFragment) {
		this.homePageFragment = homePageFragment;
	}

	@Override
	public final void run() {
		this.homePageFragment.listView.stopRefresh();
	}
}
