/*
 * Fills the province dialog of AddrModifyActivity: a ProvinceAdapter over the activity's
 * provinceList, ProvinceItemClickListener for picks and DialogCancelListener for the cancel
 * button.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.widget.ListDialog;

final class ProvinceDialogListener implements ListDialog.ViewInitializer {
    final AddrModifyActivity activity;
    final ListDialog dialog;

    ProvinceDialogListener(AddrModifyActivity activity, ListDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void initDialogView(View paramView) {
        ListView localListView = (ListView) paramView.findViewById(R.id.common_list);
        // The adapter takes whatever provinceList holds when the view is built, so a later
        // reassignment of that field is not seen by it.
        localListView.setAdapter(new ProvinceAdapter(this, activity.getApplicationContext(), activity.provinceList));
        localListView.setOnItemClickListener(new ProvinceItemClickListener(this));
        paramView.findViewById(R.id.dialog_cancel).setOnClickListener(new DialogCancelListener(this));
    }
}
