/*
 * Click handler that reloads the discount content through the fragment's loadContent, the same
 * action DiscountRetryClickListener takes.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.view.View;

final class DiscountReloadClickListener implements View.OnClickListener {
	final DiscountFragment discountFragment;

	DiscountReloadClickListener(DiscountFragment discountFragment) {
		this.discountFragment = discountFragment;
	}

	@Override
	public final void onClick(View view) {
		this.discountFragment.loadContent();
	}
}
