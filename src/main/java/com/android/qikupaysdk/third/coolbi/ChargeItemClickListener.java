/*
 * Handles a tap on a goods row in ChargeAyActivity's list. The tapped position becomes the
 * selection in the static ChargeAyActivity.selectedIndex and SdkConfig.loadingStatus, the price
 * label is refreshed from the coupon at that index, and the adapter redraws with the new
 * highlight.
 */
package com.android.qikupaysdk.third.coolbi;

import android.view.View;
import android.widget.AdapterView;

import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.request.info.CouponDetail;
import com.android.qikupaysdk.request.info.GoodsInfo;
import com.android.qikupaysdk.utils.SdkLog;

final class ChargeItemClickListener implements AdapterView.OnItemClickListener {
	private ChargeAyActivity activity;

	ChargeItemClickListener(ChargeAyActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		GoodsInfo goodsInfos = (GoodsInfo) parent.getItemAtPosition(position);

		// A null row item leaves the selection, the price and the highlight unchanged.
		if(null!=goodsInfos){
			ChargeAyActivity.selectedIndex = position;
			SdkConfig.loadingStatus = position;
			// The log reads the static GoodsInfo.items at the same position, not the item taken
			// from the parent.
			SdkLog.debugTagged("ChargeAyActivity", "charge = " + ((GoodsInfo) GoodsInfo.items.get(position)).getId());
			SdkLog.debugTagged("ChargeAyActivity", "send = " + ((GoodsInfo) GoodsInfo.items.get(position)).getName());
			// Only a position that also indexes couponList updates the price; otherwise the
			// previous price text stays.
			if (ChargeAyActivity.selectedIndex < activity.couponList.size()) {
				// The charge amount is in hundredths, for example 1990 / 100.00 is shown as 19.90.
				activity.priceText.setText(String.format("%2.2f", ((CouponDetail) activity.couponList.get(ChargeAyActivity.selectedIndex)).getChargeAmount() / 100.00));
			}

			activity.adapter.setSelectedIndex(position);
			activity.adapter.notifyDataSetChanged();
		}
		
			
	}
}
