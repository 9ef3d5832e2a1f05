/*
 * Opens the address-editing screen when a view is clicked. It is started for a result, so the
 * owning activity gets the outcome in onActivityResult with request code 1.
 */
package com.zenlalio.android.coolshop.ui;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolshop.ui.activity.AddrModifyActivity;

final class AddrModifyClickListener implements View.OnClickListener {
    final BaseActivity activity;

    AddrModifyClickListener(BaseActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, AddrModifyActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
