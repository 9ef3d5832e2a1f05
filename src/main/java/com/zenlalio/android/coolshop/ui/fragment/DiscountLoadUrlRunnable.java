/*
 * Reloads the discount page by loading UrlConfig.activityUrl into the fragment's web view;
 * DiscountRefreshListener posts it.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import com.zenlalio.android.coolshop.UrlConfig;

final class DiscountLoadUrlRunnable implements Runnable {
	final DiscountRefreshListener discountRefreshListener;

	DiscountLoadUrlRunnable(DiscountRefreshListener discountRefreshListener) {
		this.discountRefreshListener = discountRefreshListener;
	}

	@Override
	public final void run() {
		this.discountRefreshListener.discountFragment.webView.loadUrl(UrlConfig.activityUrl);
	}
}
