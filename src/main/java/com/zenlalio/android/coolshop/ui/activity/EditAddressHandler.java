package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;

/**
 * editAddress.html reply: read as addAddress.html's, the address is saved and the screen closes (result 2 reloads the list).
 */
final class EditAddressHandler extends AddAddressHandler {

	EditAddressHandler(NewAddressActivity activity, ProgressDialog dialog) {
		super(activity, dialog);
	}
}
