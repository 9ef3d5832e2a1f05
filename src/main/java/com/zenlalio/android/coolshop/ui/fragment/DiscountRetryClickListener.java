/*
 * Click handler that retries by calling the fragment's loadContent, the same action
 * DiscountReloadClickListener takes.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.view.View;

final class DiscountRetryClickListener implements View.OnClickListener {
	final DiscountFragment discountFragment;

	DiscountRetryClickListener(DiscountFragment discountFragment) {
		this.discountFragment = discountFragment;
	}

	@Override
	public final void onClick(View view) {
		this.discountFragment.loadContent();
	}
}
