/*
 * Asks the input method manager to show the soft keyboard for the given EditText, with no flags.
 * As a Runnable, it can be posted to run later rather than at once.
 */
package com.zenlalio.android.coolshop.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowSoftInputRunnable implements Runnable {
    final EditText     editText;
    final BaseActivity activity;

    ShowSoftInputRunnable(BaseActivity act, EditText text) {
        activity = act;
        editText = text;
    }

    @Override
    public final void run() {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }
}
