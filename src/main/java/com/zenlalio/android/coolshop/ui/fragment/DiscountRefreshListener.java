/*
 * Pull-to-refresh callback for the discount web view; it posts the reload to the web view's queue
 * instead of loading the URL inside the callback itself.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.webkit.WebView;

import com.zenlalio.android.coolshop.pullrefresh.util.PullToRefreshBase;

final class DiscountRefreshListener implements
		PullToRefreshBase.OnRefreshListener<WebView> {
	final DiscountFragment discountFragment;

	DiscountRefreshListener(DiscountFragment discountFragment) {
		this.discountFragment = discountFragment;
	}

	@Override
	public final void onRefresh() {
		this.discountFragment.webView.post(new DiscountLoadUrlRunnable(this));
	}
}
