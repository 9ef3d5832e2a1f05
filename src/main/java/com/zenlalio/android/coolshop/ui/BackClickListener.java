/*
 * Closes the owning BaseActivity through finish() whenever the view it is attached to is clicked.
 */
package com.zenlalio.android.coolshop.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final BaseActivity activity;

	BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
