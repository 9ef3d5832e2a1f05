/*
 * Creates a LoginOrLogoutUtil for the fragment's activity and asks it to check the login status,
 * passing the same activity again.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import com.zenlalio.android.coolshop.util.LoginOrLogoutUtil;

final class DiscountLoginRunnable implements Runnable {
	final DiscountFragment discountFragment;

	DiscountLoginRunnable(DiscountFragment discountFragment) {
		this.discountFragment = discountFragment;
	}

	@Override
	public final void run() {
		new LoginOrLogoutUtil(this.discountFragment.getActivity())
				.checkLoginStatus(this.discountFragment.getActivity());
	}
}
