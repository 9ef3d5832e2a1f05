/*
 * Builds a dialog from dialog_layout whose cancel button only dismisses it and whose confirm
 * button dismisses it and then runs the optional callback. The setters change the title and
 * message text. hideCancelButton together with setNotCancelable leaves the confirm button as the
 * user's only way out.
 */
package com.zenlalio.android.coolshop.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;

/**
 * 确认对话框: 标题, 内容, "取消" 和 "确定". 确定时先关闭对话框再回调 ActionCallback.onAction().
 */
public class ConfirmDialog extends Dialog {

	/**
	 * 点击"确定"的回调
	 */
	public interface ActionCallback {
		void onAction();
	}

	private final ActionCallback callback;
	private TextView titleView;
	private TextView messageView;
	private Button cancelButton;

	public ConfirmDialog(Context context, ActionCallback callback) {
		super(context, R.style.MyDialog);
		this.callback = callback;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
		setContentView(view);
		titleView = (TextView) view.findViewById(R.id.dialog_title);
		messageView = (TextView) view.findViewById(R.id.message);
		cancelButton = (Button) view.findViewById(R.id.dialog_close);
		Button sureButton = (Button) view.findViewById(R.id.dialog_sure);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is already dismissed when the callback runs; with a null callback,
				// confirm just closes it.
				dismiss();
				if (ConfirmDialog.this.callback != null) {
					ConfirmDialog.this.callback.onAction();
				}
			}
		});
	}

	public final void setTitleText(String title) {
		titleView.setText(title);
	}

	public final void setMessageText(String message) {
		messageView.setText(message);
	}

	public final void setMessage(String message) {
		setMessageText(message);
	}

	/**
	 * 只留"确定" (强制更新)
	 */
	public final void hideCancelButton() {
		cancelButton.setVisibility(View.GONE);
	}

	/**
	 * 返回键和点击外部都不能关闭
	 */
	public final void setNotCancelable() {
		// setCancelable(false) blocks the back key and setCanceledOnTouchOutside(false) blocks
		// taps outside; both are needed to force a choice.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
}
