/*
 * Starts a charge from ChargeAyActivity's pay button. It records an event, sets the shared
 * SdkConfig flags and checks the first ActivityInfo's join permission. Without permission, a toast
 * chosen by the open rule explains why. With permission, the coupon at the static selectedIndex
 * supplies the amount, which is either paid in place when the source is OperationsActivity or
 * passed to ChoosePayTypeActivity.
 */
package com.android.qikupaysdk.third.coolbi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.request.info.ActivityInfo;
import com.android.qikupaysdk.request.info.CouponDetail;
import com.zenlalio.appdata.AppDataTracker;

final class ChargePayClickListener implements View.OnClickListener {
	private ChargeAyActivity activity;

	ChargePayClickListener(ChargeAyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AppDataTracker.onEvent(activity.context, "sdk_chargeActivity_pay");
		SdkConfig.payStatus = 1;
		SdkConfig.debugMode = true;
		if (((ActivityInfo) activity.activityInfos.get(0)).getJoinPermission() == 0) {// 判断是否有参与活动的权限

			// Open rules "2", "3" and "4" each have their own message; any other value, null
			// included, gets the generic one.
			String errorMsg = "2".equals(((ActivityInfo) activity.activityInfos.get(0)).getOpenRule()) ? "您不是首充用户" : "3".equals(((ActivityInfo) activity.activityInfos.get(0)).getOpenRule()) ? "您今天已充值"
					: "4".equals(((ActivityInfo) activity.activityInfos.get(0)).getOpenRule()) ? "该活动只能参与一次" : "您暂时不能参与该活动";
			ErrorDialogHelper.showToast(activity.context, errorMsg);

		} else {
			if (activity.sourceActivity != null && activity.sourceActivity.equals("OperationsActivity")) {

				// The raw amount is passed here, in hundredths.
				activity.pay(((CouponDetail) activity.couponList.get(ChargeAyActivity.selectedIndex)).getChargeAmount());

			} else {

				Intent intent = new Intent();
				intent.setClass(activity.context, ChoosePayTypeActivity.class);
				Bundle mBundle = new Bundle();
				// Integer division drops the fraction, so 1990 becomes 19, unlike the direct pay
				// path above.
				int price = ((CouponDetail) activity.couponList.get(ChargeAyActivity.selectedIndex)).getChargeAmount() / 100;
				mBundle.putInt("price", price);

				intent.putExtras(mBundle);

				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				activity.startActivity(intent);
			}

		}
	}

}
