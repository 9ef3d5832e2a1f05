/*
 * Shows the clear button while the watched text field holds any characters. Once the field is
 * empty, the button is hidden with GONE, which also frees its layout space. Only afterTextChanged
 * acts, so the button follows the final text of each edit.
 */
package com.zenlalio.android.coolshop.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

final class ClearButtonVisibilityWatcher implements TextWatcher {
    final Button         button;
    final BaseActivity   activity;

    ClearButtonVisibilityWatcher(BaseActivity act, Button btn) {
        activity = act;
        button = btn;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

    @Override
    public final void afterTextChanged(android.text.Editable s) {
        if (s.length() > 0) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }
}
