/*
 * Shows or hides the soft keyboard for the card number field, as chosen by the flag given at
 * construction; as a Runnable it can be posted to run later.
 */
package com.android.qikupaysdk.third.fastpay;

import android.view.inputmethod.InputMethodManager;

final class SoftInputToggleRunnable implements Runnable {
    private final boolean show;
    private FastPayCardQueryActivity activity;

    SoftInputToggleRunnable(FastPayCardQueryActivity host, boolean show) {
        this.activity = host;
        this.show = show;
    }

    @Override
    public final void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.cardNumberInput
                .getContext().getSystemService("input_method");
        if (this.show) {
            inputMethodManager.toggleSoftInput(0, 2);
        } else {
            inputMethodManager.hideSoftInputFromWindow(this.activity.cardNumberInput
                            .getWindowToken(),
                    0);
        }
    }
}
