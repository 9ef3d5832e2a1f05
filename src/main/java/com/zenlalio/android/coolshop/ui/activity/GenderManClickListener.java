/*
 * Handles the "man" choice in the gender dialog. It stores "1" in the activity's sex field, calls
 * loadUserInfo and then dismisses the dialog.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;

final class GenderManClickListener implements View.OnClickListener {
    final PersonalDataGenderDialogBinder binder;
    
    GenderManClickListener(PersonalDataGenderDialogBinder binder)
    {
    	this.binder=binder;
    }
    @Override
    public void onClick(View v) {
        binder.activity.sex = "1";
        binder.activity.loadUserInfo();
        binder.dialog.dismiss();
    }
}
