/*
 * Wires the gender ListDialog when its view is built. The man, women and cancel buttons each get a
 * listener holding this binder. The binder gives those listeners the PersonalDataActivity to
 * update and the dialog to dismiss.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.widget.ListDialog;

final class PersonalDataGenderDialogBinder implements ListDialog.DialogInitializer {
    final PersonalDataActivity activity;
    final ListDialog dialog;
    
    PersonalDataGenderDialogBinder(PersonalDataActivity activity,ListDialog dialog)
    {
    	this.activity=activity;
    	this.dialog=dialog;
    }
    @Override
    public void initDialogView(View view) {
        view.findViewById(R.id.dialog_man).setOnClickListener(new GenderManClickListener(this));
        view.findViewById(R.id.dialog_women).setOnClickListener(new GenderWomenClickListener(this));
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new GenderCancelClickListener(this));
    }
}
