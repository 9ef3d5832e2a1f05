/*
 * Empties the bound EditText on click; with ClearButtonVisibilityWatcher attached, the empty text
 * then hides the clear button.
 */
package com.zenlalio.android.coolshop.ui;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener {
    final EditText     editText;
    final BaseActivity activity;

    ClearTextClickListener(BaseActivity act, EditText text) {
        activity = act;
        editText = text;
    }

    @Override
    public final void onClick(View v) {
        editText.setText("");
    }

}
