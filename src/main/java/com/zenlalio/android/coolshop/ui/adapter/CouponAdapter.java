/*
 * Binds coupon records to list rows showing the voucher value, its name and a validity line. Row
 * views are inflated once and then recycled through a holder kept in the view tag. The list is
 * held by reference, and setCoupons swaps it without notifying the view.
 */
package com.zenlalio.android.coolshop.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.CouponResultMBO.Coupon;

import java.util.ArrayList;

public final class CouponAdapter extends BaseAdapter {//优惠券adapter

	// 上下文
	private Context context;
	// 优惠券列表
	private ArrayList<Coupon> coupons;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param coupons
	 *            优惠券列表
	 */
	public CouponAdapter(Context context,
			ArrayList<Coupon> coupons) {
		this.context = context;
		this.coupons = coupons;
	}

	public void setCoupons(ArrayList<Coupon> coupons) {
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// ViewHolder类
	final class CouponViewHolder {
		TextView value;
		TextView name;
		TextView date;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
		Coupon coupon = coupons.get(position);
		// A null convertView means a fresh row must be inflated and tagged; otherwise the earlier
		// holder is reused.
		if (null == convertView) {
			holder = new CouponViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listiew_item_coupon, null);
			holder.value = (TextView) convertView.findViewById(R.id.coupon_text);
			holder.name = (TextView) convertView.findViewById(R.id.coupon_name);
			holder.date = (TextView) convertView.findViewById(R.id.coupon_date);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}
		holder.value.setText(coupon.getVoucherValue());
		holder.name.setText(coupon.getVoucherName());
		// The validity line is the valid_time label, the begin date, the "to" label and the end
		// date. Each date string is cut before its first space, so a begin string whose first
		// space is at index 10 keeps characters 0 to 9. A string with no space makes indexOf
		// return -1, and substring then throws.
		holder.date.setText(new StringBuilder().append(context.getString(R.string.valid_time))
				.append(coupon.getValidDateBeginStr().substring(0, coupon.getValidDateBeginStr().indexOf(" ")))
				.append(context.getString(R.string.to))
				.append(coupon.getValidDateEndStr().substring(0, coupon.getValidDateEndStr().indexOf(" "))));

		return convertView;
	}
}
