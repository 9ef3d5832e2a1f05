package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * The list's last row opens NewAddressActivity with no extras (add mode); its result 2 reloads.
 */
final class AddAddressClickListener implements View.OnClickListener {
    final PersonalCentralAddressManagerActivity activity;

    AddAddressClickListener(PersonalCentralAddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, NewAddressActivity.class), 1);
    }
}
