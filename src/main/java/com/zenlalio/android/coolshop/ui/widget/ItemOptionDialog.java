/*
 * Shows a cart item's two protection options by name and price, and hides a row whose message
 * field is "-1". Taps on the rows go to the ItemOptionListener and do not close the dialog; the
 * close button dismisses it.
 */
package com.zenlalio.android.coolshop.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.CarGoodsMBO;

/**
 * 购物车商品的保障服务选择: 第一项延保(sxb), 第二项碎屏保(spb). 不可选("-1")的一项不显示.
 */
public class ItemOptionDialog extends Dialog {

	/**
	 * 选中一项的回调
	 */
	public interface ItemOptionListener {
		void onFirstOption();

		void onSecondOption();
	}

	private ItemOptionListener optionListener;

	public ItemOptionDialog(Context context, CarGoodsMBO.CartJson.Items item) {
		super(context, R.style.MyDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_bug_safe, null);
		setContentView(view);

		// Each row's name and price are filled in even when the row ends up hidden; prices get the
		// unit_rmb string prepended.
		View sxbLayout = view.findViewById(R.id.safe_sxb);
		View spbLayout = view.findViewById(R.id.safe_spb);
		((TextView) view.findViewById(R.id.sxb_name)).setText(item.getSxbName());
		((TextView) view.findViewById(R.id.sxb_price)).setText(
				context.getString(R.string.unit_rmb) + item.getSxbPrice());
		((TextView) view.findViewById(R.id.spb_name)).setText(item.getSpbName());
		((TextView) view.findViewById(R.id.spb_price)).setText(
				context.getString(R.string.unit_rmb) + item.getSpbPrice());
		// "-1".equals also handles a null message, which leaves the row visible.
		if ("-1".equals(item.getSxbMsg())) {
			sxbLayout.setVisibility(View.GONE);
		}
		if ("-1".equals(item.getSpbMsg())) {
			spbLayout.setVisibility(View.GONE);
		}

		// 监听可在 show() 之后才设置, 点击时再取
		sxbLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made while no listener is set are ignored.
				if (optionListener != null) {
					optionListener.onFirstOption();
				}
			}
		});
		spbLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (optionListener != null) {
					optionListener.onSecondOption();
				}
			}
		});
		view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing dismisses without notifying the listener.
				dismiss();
			}
		});
	}

	public final void setOptionListener(ItemOptionListener listener) {
		this.optionListener = listener;
	}
}
