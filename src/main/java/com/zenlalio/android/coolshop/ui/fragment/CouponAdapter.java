/*
 * Adapts one tab's vouchers to list rows that show value, name and validity range. The used flag
 * is fixed per adapter, so every row of a tab is either active or greyed.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.CouponResultMBO;

import java.util.List;

/**
 * Vouchers of one coupon tab; used ones are shown greyed.
 */
final class CouponAdapter extends BaseAdapter {
	final Context context;
	final boolean used;
	final List<CouponResultMBO.SingleCouponResultMBO> coupons;

	CouponAdapter(Context context, boolean used, List<CouponResultMBO.SingleCouponResultMBO> coupons) {
		this.context = context;
		this.used = used;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listiew_item_coupon, null);
		}
		CouponResultMBO.SingleCouponResultMBO coupon = coupons.get(position);
		((TextView) convertView.findViewById(R.id.coupon_text)).setText(coupon.getVoucherValue());
		((TextView) convertView.findViewById(R.id.coupon_name)).setText(coupon.getVoucherName());
		((TextView) convertView.findViewById(R.id.coupon_date)).setText(context.getString(R.string.valid_time)
				+ coupon.getValidDateBeginStr() + context.getString(R.string.to) + coupon.getValidDateEndStr());
		// Used rows are disabled and drawn at half opacity. Both settings are applied on every
		// bind, so a recycled row always matches the adapter's flag.
		convertView.setEnabled(!used);
		convertView.setAlpha(used ? 0.5f : 1f);
		return convertView;
	}
}
