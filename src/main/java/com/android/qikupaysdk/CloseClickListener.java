/*
 * Close button handler for the web view screen; a click finishes that activity.
 */
package com.android.qikupaysdk;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private WebViewSupportActivity activity;

    CloseClickListener(WebViewSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
