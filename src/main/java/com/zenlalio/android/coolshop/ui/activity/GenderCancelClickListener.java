/*
 * Cancel-button handler for the gender dialog. A tap dismisses the dialog held by the binder.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;

final class GenderCancelClickListener implements View.OnClickListener {
    final PersonalDataGenderDialogBinder binder; 
    
    GenderCancelClickListener(PersonalDataGenderDialogBinder binder)
    {
    	this.binder=binder;
    }
    @Override
    public void onClick(View v) {
    	binder.dialog.dismiss();
    }
}
