/*
 * Click handler that opens the system Wi-Fi settings screen through the
 * android.settings.WIFI_SETTINGS action, started from the discount fragment.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Intent;
import android.view.View;

final class WifiSettingsClickListener implements View.OnClickListener {
	final DiscountFragment discountFragment;

	WifiSettingsClickListener(DiscountFragment discountFragment) {
		this.discountFragment = discountFragment;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent("android.settings.WIFI_SETTINGS");
		discountFragment.startActivity(intent);
	}
}
