/*
 * Click listener that dismisses its PayDialog and then calls onDlgClick; the dialog must be set
 * through the constructor or setDialog before any click, or onClick fails on the null dialog.
 */
package com.android.qikupaysdk.ui;

import android.view.View;

public abstract class MyClickListener implements View.OnClickListener
{
    private PayDialog dialog;

    public MyClickListener()  {

    }

    public MyClickListener(PayDialog paramPayDialog) {

        this.dialog = paramPayDialog;
    }

    public void onClick(View paramView)  {

        this.dialog.dismiss();
        onDlgClick(paramView);
    }

    public abstract void onDlgClick(View paramView);

    public void setDialog(PayDialog paramPayDialog) {

        this.dialog = paramPayDialog;
    }
}
