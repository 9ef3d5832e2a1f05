/*
 * Closes the activity's popup window on click; popupWindow must be non-null when this runs.
 */
package com.zenlalio.android.coolshop.ui;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final BaseActivity activity;

    DismissClickListener(BaseActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        // 销毁弹出框
        activity.popupWindow.dismiss();
    }
}
