/*
 * A second dialog click handler with an empty body; a click runs no code.
 */
package com.android.qikupaysdk;

import android.view.View;

import com.android.qikupaysdk.ui.MyClickListener;

final class NoOpDialogClickListener2 extends MyClickListener {
    @Override
    public void onDlgClick(View view) {
    }
}
