/*
 * Handles the "women" choice in the gender dialog. It stores "2" in the activity's sex field,
 * calls loadUserInfo and then dismisses the dialog.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;

final class GenderWomenClickListener implements View.OnClickListener {
    final PersonalDataGenderDialogBinder binder; 
    
    GenderWomenClickListener(PersonalDataGenderDialogBinder binder)
    {
    	this.binder=binder;
    }
    @Override
    public void onClick(View v) {
    	binder.activity.sex = "2";
    	binder.activity.loadUserInfo();
    	binder.dialog.dismiss();
    }
}
