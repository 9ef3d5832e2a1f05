/*
 * Builds a one-button message dialog from the Apay_message_dlg layout inside a PayDialog and looks
 * up its title, message and button by their Id_List ids. The title is fixed at construction, and
 * the setters return this so they can be chained before show().
 */
package com.android.qikupaysdk.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MyMessageDialog {
	private View titlebar;
	private PayDialog dialog;
	private TextView title,messageTV;
	private Button sureBtn;
	public MyMessageDialog(Activity activity){
		dialog=new PayDialog(activity);
		dialog.setContentView(Apay_message_dlg.getView(activity));
		titlebar=dialog.findViewById(Id_List.titlebar);
		title=(TextView)titlebar.findViewById(Id_List.t_title);
		messageTV=(TextView)dialog.findViewById(Id_List.dlg_tv);
		sureBtn=(Button)dialog.findViewById(Id_List.dlg_sure);
		title.setText("提示");
		// Placeholder listener with an empty handler; setOnSureEvent replaces it.
		sureBtn.setOnClickListener(new MyClickListener(dialog) {			
			@Override
			public void onDlgClick(View v) {
				
			}
		});
	}
	
	public MyMessageDialog setCancelable(boolean cancelable){
		dialog.setCancelable(cancelable);
		return this;
	}

	public MyMessageDialog setMessage(int resId) {
		messageTV.setText(resId);
		return this;
	}

	public MyMessageDialog setMessage(String msg){
		messageTV.setText(msg);
		return this;
	}

	public MyMessageDialog setOnSureEvent(MyClickListener listener){
		// The listener is bound to this dialog before it is attached, so its handler can act on
		// the dialog.
		listener.setDialog(dialog);
		sureBtn.setOnClickListener(listener);
		return this;
	}	

	public MyMessageDialog setOnSureEvent(String msg,MyClickListener listener){
		listener.setDialog(dialog);
		sureBtn.setText(msg);
		sureBtn.setOnClickListener(listener);
		return this;
	}
	public void show(){
		dialog.show();
	}
	
}
