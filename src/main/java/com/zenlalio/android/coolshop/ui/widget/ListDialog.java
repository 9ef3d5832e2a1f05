/*
 * Wraps a bottom-anchored, full-width Dialog whose content is inflated from the given layout. show
 * creates the dialog on first use. On every call it then passes the same content view to the
 * ViewInitializer and then to the DialogInitializer, so both can rebind controls before each
 * display.
 */
package com.zenlalio.android.coolshop.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenlalio.android.coolshop.R;

/**
 * 底部弹出的对话框, 内容为传入的布局. 显示前由 ViewInitializer / DialogInitializer 绑定布局里的控件.
 */
public class ListDialog {

	/**
	 * 绑定对话框布局里的控件
	 */
	public interface ViewInitializer {
		void initDialogView(View view);
	}

	/**
	 * 同 ViewInitializer
	 */
	public interface DialogInitializer {
		void initDialogView(View view);
	}

	private final Activity activity;
	private final int layoutRes;
	private Dialog dialog;
	private View contentView;
	private ViewInitializer listener;
	private DialogInitializer binder;

	public ListDialog(Activity activity, int layoutRes) {
		this.activity = activity;
		this.layoutRes = layoutRes;
	}

	/**
	 * 建立对话框并加载布局
	 */
	public final void init() {
		dialog = new Dialog(activity, R.style.MyDialog);
		contentView = LayoutInflater.from(activity).inflate(layoutRes, null);
		dialog.setContentView(contentView);
		// Taps outside the content close the dialog; the window is pinned to the bottom and
		// stretched to full width.
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(params);
		}
	}

	public final void setListener(ViewInitializer listener) {
		this.listener = listener;
	}

	public final void setBinder(DialogInitializer binder) {
		this.binder = binder;
	}

	public final void show() {
		if (dialog == null) {
			init();
		}
		// The initializers run before dialog.show, so the controls are already bound when the
		// dialog first appears.
		if (listener != null) {
			listener.initDialogView(contentView);
		}
		if (binder != null) {
			binder.initDialogView(contentView);
		}
		dialog.show();
	}

	public final void dismiss() {
		// Does nothing before the first show or while the dialog is hidden.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
