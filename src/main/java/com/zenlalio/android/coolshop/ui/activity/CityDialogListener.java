/*
 * Fills the city dialog of AddrModifyActivity: a CityAdapter over the activity's cityList,
 * CityItemClickListener for picks and CityDialogCancelListener for the cancel button.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.widget.ListDialog;

final class CityDialogListener implements ListDialog.ViewInitializer {
    final AddrModifyActivity activity;
    final ListDialog dialog;

    CityDialogListener(AddrModifyActivity activity, ListDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void initDialogView(View view) {
        ListView localListView = (ListView) view.findViewById(R.id.common_list);
        // The adapter takes whatever cityList holds when the view is built, so a later
        // reassignment of that field is not seen by it.
        localListView.setAdapter(new CityAdapter(this, activity.getApplicationContext(), activity.cityList));
        localListView.setOnItemClickListener(new CityItemClickListener(this));
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new CityDialogCancelListener(this));
    }
}
