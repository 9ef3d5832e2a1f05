/*
 * Reacts to each banner image finishing its load by counting it in currentPage, placing the banner
 * pager, starting auto-scroll once the last banner has loaded, and syncing the page indicators.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class BannerImageLoadListener implements ImageLoadingListener {
	final HomePageFragment homePageFragment;

	BannerImageLoadListener(HomePageFragment homePageFragment) {
		this.homePageFragment = homePageFragment;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		++homePageFragment.currentPage;
		// With zero or one banner there is nothing to cycle, so the pager is pinned to page 0 and
		// auto-scroll is stopped.
		if (homePageFragment.banners.length <= 1) {
			homePageFragment.bannerPager.setCurrentItem(0, false);
			homePageFragment.bannerPager.stopAutoScroll();
		} else if (!this.homePageFragment.dataLoaded)
			// start far from position 0 so the banners can loop in both directions
			this.homePageFragment.bannerPager
					.setCurrentItem(100 * this.homePageFragment.banners.length, false);
		// Auto-scroll starts only when bannerIndex is at the last banner, there is more than one
		// banner and dataLoaded is still false.
		if (this.homePageFragment.bannerIndex == this.homePageFragment.banners.length - 1
				&& this.homePageFragment.banners.length > 1 && !this.homePageFragment.dataLoaded)
			this.homePageFragment.bannerPager.startAutoScroll();
		// The indicator index is the pager position modulo the indicator count; for example, with
		// 3 indicators, item 300 maps to indicator 0 and item 301 to indicator 1.
		HomePageFragment.updateIndicators(this.homePageFragment,
				this.homePageFragment.bannerPager.getCurrentItem() % this.homePageFragment.indicators.length);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
