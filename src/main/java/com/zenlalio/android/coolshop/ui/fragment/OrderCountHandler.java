/*
 * Fetches order counts for the personal center with isCache returning false, and writes the four
 * counts into the fragment's number badges.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.OrderCountMbo;

final class OrderCountHandler extends TextHttpResponseHandler2 {
	final PersonalCenterFragment_new personalCenterFragmentNew;

	OrderCountHandler(PersonalCenterFragment_new personalCenterFragmentNew) {
		this.personalCenterFragmentNew = personalCenterFragmentNew;
	}

	@Override
	public final boolean isCache() {
		return false;
	}

	@Override
	public final void onFailure(int statusCode) {
		// Failures are only logged, so the badges keep their previous values.
		Log.e("wzj", "statusCode=" + statusCode);
	}

	@Override
	public final void onSuccess(String response) {
		OrderCountMbo mbo = null;
		try {
			mbo = JSON.parseObject(response, OrderCountMbo.class);
			// A code other than "200" returns without touching the badges; bad JSON or a null code
			// lands in the catch, which sets mbo to null so nothing is updated.
			if (!mbo.getCode().equals("200")) {
				return;
			}
		} catch (Exception e) {
			Log.e("wzj", "Exception=" + e.getMessage());
			mbo = null;
		}
		if (mbo != null) {
			this.personalCenterFragmentNew.allOrderNum.setNumber(mbo.getTotalCount());
			this.personalCenterFragmentNew.toPayNum.setNumber(mbo.getNoPayOrderCount());
			this.personalCenterFragmentNew.receiptNum.setNumber(mbo.getNoReceivedOrderCount());
			this.personalCenterFragmentNew.evaluateNum.setNumber(mbo.getNotEvaluatedGoodsNum());
		}
	}
}
