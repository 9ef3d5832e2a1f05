/*
 * Supplies rows for the bank-choice list, each showing one string from the given list. getView
 * inflates a row from PayBankList_item only when no recycled view is offered, and caches that
 * row's TextView in the view tag. Recycled rows therefore skip the findViewById lookup and only
 * get new text.
 */
package com.android.qikupaysdk.third.yldaikou;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.qikupaysdk.ui.PayBankList_item;

import java.util.ArrayList;

/**
 * 支持的银行卡数据适配器
 */
public final class BankListAdapter extends BaseAdapter {
	private ArrayList bankNames;
	private Activity activity;

	public BankListAdapter(Activity activity, ArrayList bankList){
		this.activity = activity;
		bankNames = bankList;
	}

	@Override
	public final int getCount() {
		return bankNames.size();
	}

	@Override
	public final Object getItem(int position) {
		return bankNames.get(position);
	}

	@Override
	public final long getItemId(int itemId) {
		// Positions double as ids, since the names have no other key here.
		return itemId;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View view = convertView;
		TextView bankNameText;
		// 复用行视图，银行名 TextView 保存在 tag 中
		if (null == view){
			view = PayBankList_item.getView(activity);
			bankNameText = (TextView) view
					.findViewById(PayBankList_item.bankName);
			view.setTag(bankNameText);
		} else {
			bankNameText = (TextView) view.getTag();
		}

		// set the value
		bankNameText.setText((CharSequence)bankNames
				.get(position));

		return view;
	}
}
