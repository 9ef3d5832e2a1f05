/*
 * On click, has the activity rebuild its popup window and then shows it anchored below the clicked
 * view with no offset. initmPopupWindowView runs before showAsDropDown, which uses the activity's
 * popupWindow.
 */
package com.zenlalio.android.coolshop.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.zenlalio.android.coolshop.R;

final class PopupShowClickListener implements View.OnClickListener {
    final BaseActivity activity;

    PopupShowClickListener(BaseActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.baseactivity_layout, null);
        activity.initmPopupWindowView();
        activity.popupWindow.showAsDropDown(v, 0, 0);
    }

}
