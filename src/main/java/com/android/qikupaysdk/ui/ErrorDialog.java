/*
 * Wraps a PayDialog built from the "error_dialog" layout as a chainable message box: setters fill
 * in the message, the cancelable flag and the OK button, and show() displays it. The OK button
 * starts with a MyClickListener that only dismisses the dialog. setOnSureEvent replaces that
 * listener and first attaches this dialog to the new one, since MyClickListener.onClick dismisses
 * its dialog before running onDlgClick.
 */
package com.android.qikupaysdk.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;

public class ErrorDialog
{
    private PayDialog dialog;
    private Button btnOk;
    private ResourceProvider mCustomResourceMgmt;
    private TextView title;
    private TextView messageT;

    public ErrorDialog(Activity activity) {

        this.dialog = new PayDialog(activity);
        // 1 removes the window title; the feature must be requested before the content view is set
        // below.
        this.dialog.requestWindowFeature(1);
        this.mCustomResourceMgmt = ResourceProvider.getInstance(activity);
        View localView = this.mCustomResourceMgmt.getLayout("error_dialog", null);
        this.dialog.getWindow().setContentView(localView);
        this.title = ((TextView)localView.findViewById(2131034272));
        this.messageT = ((TextView)localView.findViewById(2131034273));
        this.btnOk = ((Button)localView.findViewById(2131034274));
        TouchBackgroundHelper.getInstance(activity).applyGreenBackground(this.btnOk);
        // default action only dismisses the dialog
        this.btnOk.setOnClickListener(new MyClickListener(this.dialog)
        {
            @Override
            public void onDlgClick(View paramView)  {

            }
        });
    }

    public ErrorDialog setCancelable(boolean paramBoolean)
    {
        this.dialog.setCancelable(paramBoolean);
        return this;
    }

    /**
     * res is a string resource id, resolved by TextView.setText(int).
     */
    public ErrorDialog setMessage(int res)  {
        this.messageT.setText(res);
        return this;
    }

    public ErrorDialog setMessage(String msg)  {

        this.messageT.setText(msg);
        return this;
    }

    public ErrorDialog setOnSureEvent(MyClickListener myClickListener)   {

        // Needed because a listener made with the no-argument constructor has no dialog, and its
        // onClick would fail on dismiss.
        myClickListener.setDialog(this.dialog);
        this.btnOk.setOnClickListener(myClickListener);
        return this;
    }

    public ErrorDialog setOnSureEvent(String msg, MyClickListener myClickListener)  {

        myClickListener.setDialog(this.dialog);
        this.btnOk.setText(msg);
        this.btnOk.setOnClickListener(myClickListener);
        return this;
    }

    public void show()  {

        this.dialog.show();
    }
}
