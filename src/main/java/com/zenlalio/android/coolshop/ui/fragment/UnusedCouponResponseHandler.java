/*
 * Parses the reply into vouchers with fastjson. On success it replaces the contents of the
 * fragment's coupons list in place and refreshes that fragment's adapter; isCache returns false. A
 * failure shows a toast while the fragment is still attached.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.CouponResultMBO;

import java.util.List;

/**
 * voucher.html reply (an array of vouchers) for the unused tab: its vouchers fill the list.
 */
final class UnusedCouponResponseHandler extends TextHttpResponseHandler2 {
	final CouponFragmentUnUsed fragment;

	UnusedCouponResponseHandler(CouponFragmentUnUsed fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean isCache() {
		return false;
	}

	@Override
	public void onSuccess(String content) {
		List<CouponResultMBO.SingleCouponResultMBO> vouchers;
		try {
			// A parse exception or a null result returns early and keeps the current list.
			vouchers = JSON.parseArray(content, CouponResultMBO.SingleCouponResultMBO.class);
		} catch (Exception e) {
			return;
		}
		if (vouchers == null) {
			return;
		}
		// Clearing first means the list holds only this reply's vouchers, never leftovers from an
		// earlier load.
		fragment.coupons.clear();
		fragment.coupons.addAll(vouchers);
		fragment.couponAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int statusCode) {
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
		}
	}
}
