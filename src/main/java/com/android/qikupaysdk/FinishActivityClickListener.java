/*
 * Dialog click handler whose only action is to finish the activity given at construction, so no
 * pay result is sent from this button.
 */
package com.android.qikupaysdk;

import android.app.Activity;
import android.view.View;

import com.android.qikupaysdk.ui.MyClickListener;

final class FinishActivityClickListener extends MyClickListener {

    private final Activity activity;

    FinishActivityClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDlgClick(View view) {
        activity.finish();
    }
}
