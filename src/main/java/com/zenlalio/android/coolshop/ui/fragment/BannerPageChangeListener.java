/*
 * Keeps the banner indicators in step with the page the user lands on; the scroll callbacks do
 * nothing.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.support.v4.view.ViewPager;

final class BannerPageChangeListener implements
		ViewPager.OnPageChangeListener {
	final HomePageFragment homePageFragment;

	BannerPageChangeListener(HomePageFragment homePageFragment) {
		this.homePageFragment = homePageFragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// When fewBanners is set, the banner count is halved before the modulo: with 4 banners,
		// position 6 gives 6 % 2 = 0, otherwise 6 % 4 = 2.
		int index = this.homePageFragment.fewBanners ? position
				% (this.homePageFragment.banners.length / 2) : position
				% this.homePageFragment.banners.length;
		HomePageFragment.updateIndicators(this.homePageFragment, index);
	}
}
