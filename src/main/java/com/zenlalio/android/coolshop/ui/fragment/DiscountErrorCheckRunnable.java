/*
 * Checks the HTTP status of the activity URL and tells the fragment's handler the outcome: message
 * 1 for a 404, and message 4 for any other status.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import com.zenlalio.android.coolshop.UrlConfig;

final class DiscountErrorCheckRunnable implements Runnable {
	final DiscountFragment discountFragment;

	DiscountErrorCheckRunnable(DiscountFragment discountFragment) {
		this.discountFragment = discountFragment;
	}

	@Override
	public final void run() {
		if (DiscountFragment.getStatusCode2(UrlConfig.activityUrl) == 404) {
			this.discountFragment.handler.sendEmptyMessage(1);
			return;
		}
		this.discountFragment.handler.sendEmptyMessage(4);
	}
}
