/*
 * Calls updateSaveButton after every edit of the nickname field, deletions included; the other two
 * callbacks do nothing.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class NickNameWatcher implements TextWatcher {
    final UserNickNameActivity activity;

    NickNameWatcher(UserNickNameActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        activity.updateSaveButton();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
