/*
 * Confirm-dialog action for the general setup screen. Confirming calls
 * ShopApplication.clearImageMemoryCache to empty the application's in-memory image cache.
 */
package com.zenlalio.android.coolshop.ui.activity;

import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.ui.widget.ConfirmDialog;

final class PersonalSetupLogoutCallback implements ConfirmDialog.ActionCallback {
	final PersonalCentralGeneralSetupActivity activity;
	
	PersonalSetupLogoutCallback(PersonalCentralGeneralSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		ShopApplication.clearImageMemoryCache();
	}
}
