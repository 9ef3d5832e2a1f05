/*
 * Confirm-dialog action for the general setup screen. Confirming sets result code 5566 on the
 * activity for its caller.
 */
package com.zenlalio.android.coolshop.ui.activity;

import com.zenlalio.android.coolshop.ui.widget.ConfirmDialog;

final class PersonalSetupResultCallback implements ConfirmDialog.ActionCallback {
	final PersonalCentralGeneralSetupActivity activity;

	PersonalSetupResultCallback(PersonalCentralGeneralSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.setResult(5566);
	}
}
