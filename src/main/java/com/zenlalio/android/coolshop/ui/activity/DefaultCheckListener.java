/*
 * Ties the visibility of NewAddressActivity's default label to the checkbox state.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The "default address" label shows while the box is ticked.
 */
final class DefaultCheckListener implements CompoundButton.OnCheckedChangeListener {
	final NewAddressActivity activity;

	DefaultCheckListener(NewAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// INVISIBLE keeps the label's space in the layout, so nearby views do not shift when it
		// hides.
		activity.defaultLabel.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
	}
}
