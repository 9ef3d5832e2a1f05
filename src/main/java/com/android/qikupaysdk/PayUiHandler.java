/*
 * Handler that fills the ActivityCoolpayStartL pay screen from data ActivitySplash has loaded. Any
 * message triggers the same work, and its content is not read. It shows the first virtual-coin
 * promotion, sets the amount label, the price title and the account line, then adds one
 * PayTypeItem per allowed payment method to the container. It records the payType103 item in a
 * static field and makes pay account 1 the current type. SdkConfig.payStatus values 4, 5 and 7
 * select the coin display style.
 */
package com.android.qikupaysdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.info.ActivityInfo;
import com.android.qikupaysdk.request.info.FeeInfo;
import com.android.qikupaysdk.request.info.PaymentDetail;
import com.android.qikupaysdk.ui.PayTypeItem;
import com.android.qikupaysdk.utils.SdkLog;

import java.util.ArrayList;

/**
 * 接收pay ui 界面约定回调消息
 */
final class PayUiHandler extends Handler {

	/**
	 * The screen whose views this handler writes; it must have its views ready before a message is
	 * handled.
	 */
	ActivityCoolpayStartL activity;

	PayUiHandler(ActivityCoolpayStartL activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		SdkLog.debugTagged("ActivityCoolpayStartL",
				"handlerPayUI");

		ArrayList<ActivityInfo> activityInfos = ActivitySplash.pricingInfo
				.getVirCoinActivityList();
		// The promotion bar shows only outside statuses 4, 5 and 7 and only when the list is
		// non-empty; just the first entry's content is used.
		if ((SdkConfig.payStatus != 4 && SdkConfig.payStatus != 5 && SdkConfig.payStatus != 7)
				&& activityInfos.size() > 0) {
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.hintText.setText(activityInfos.get(0).getContent());
			activity.hintText.setFocusable(true);
			activity.hintText.requestFocus();
			activity.logoImage.setImageDrawable(activity.resourceProvider
					.getDrawable("activity_more", false));
			// The listener is bound to this handler, so the bar click is handled in
			// ChargeClickListener.
			activity.contentLayout.setOnClickListener(new ChargeClickListener(
					this));

		}

		if (SdkConfig.payStatus == 4
				|| SdkConfig.payStatus == 5
				|| SdkConfig.payStatus == 7) {
			// 币展示样式
			activity.amountText.setText(ResourceProvider.getText("coinCharge"));
		} else {
			activity.amountText.setText(ActivitySplash.payInfo.getChargePointName());
		}

		// joinPermission is divided by 100 and shown with two decimals: 1250 shows 12.50 and 5
		// shows 0.05.
		activity.titleText.setText((String.format("%2.2f",
				(double) BegSessionMessageRequest2.instance.getJoinPermission()
						/ 100)));

		SdkLog.debugTagged(
				"ActivityCoolpayStartLfxq  handlerPayUI",
				"Flag=" + ActivitySplash.userInfo.getFlag());

		// A flag of "1" hides the account line. Otherwise the nickname wins over the account name.
		// If both are empty, the text is left as it was.
		if ("1".equals(ActivitySplash.userInfo.getFlag())) {
			// 隐藏账号显示
			activity.statusText.setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(ActivitySplash.userInfo.getNickname())) {
			// 显示昵称
			activity.statusText.setText(ActivitySplash.userInfo.getNickname());

		} else if (!TextUtils.isEmpty(ActivitySplash.userInfo.getAuthName())) {
			// 显示账号
			activity.statusText.setText(ResourceProvider.getTextWithArg("account",
					ActivitySplash.userInfo.getAuthName()));
		}

		ArrayList<PaymentDetail> PaymentDetailsList = ActivitySplash.payInfo
				.getPaytypeList();

		// Items are appended and the container is not cleared here, so a second message adds a
		// second set of items.
		for (int j = 0; j < PaymentDetailsList.size(); j++) {
			PaymentDetail PayType = null;
			// Pay account 50 is never listed.
			if (PaymentDetailsList.get(j).getPayAccount() != 50) {
				if (SdkConfig.sdkEnabled) {
					// With sdkEnabled set, payType51 is also left out; the other branch below
					// lists it.
					if (PaymentDetailsList.get(j).getPayAccount() != BegSessionMessageRequest2.payType51) {
						// payType7 is skipped for statuses 1, 2, 4, 5 and 7 or when mixPayMode is
						// "0"; with status 3 and mixPayMode "1" it is listed.
						if ((SdkConfig.payStatus == 1 || SdkConfig.payStatus == 2
								|| SdkConfig.payStatus == 4 || SdkConfig.payStatus == 5
								|| SdkConfig.payStatus == 7 || ActivitySplash.payInfo
								.getMixPayMode().equals("0"))
								&& PaymentDetailsList.get(j).getPayAccount() == BegSessionMessageRequest2.payType7) {
						} else {
							PayTypeItem paytypeItem = null;
							PayType = PaymentDetailsList.get(j);
							paytypeItem = new PayTypeItem(this.activity.activity, null);
							// Every item gets the first fee info, so the fee list must be
							// non-empty or get(0) throws.
							paytypeItem.setMyPaytypeSchema(PayType);
							paytypeItem.setMyFeeinfoSchema((FeeInfo) ActivitySplash.payInfo
									.getFeeinfoList().get(0));
							paytypeItem
									.setMyPricingMessageResponse(ActivitySplash.payInfo);
							paytypeItem.setActivity(activity);
							// getView is called before the item is added to the container.
							paytypeItem.getView();
							activity.container.addView(paytypeItem);
							// 记录该支付方式对应的条目
							if (PaymentDetailsList.get(j).getPayAccount() == BegSessionMessageRequest2.payType103) {
								// A static field; if several entries match payType103, the last
								// one added is kept.
								ActivityCoolpayStartL.payTypeItem = paytypeItem;
							}

							// 设为当前支付方式
							if (PayType.getPayAccount() == 1) {
								// If no entry has pay account 1, currentPayType keeps its earlier
								// value.
								activity.currentPayType = paytypeItem;
							}
						}
					}
				} else {
					// This is the same item-building path as above, without the payType51
					// exclusion.
					if ((SdkConfig.payStatus == 1 || SdkConfig.payStatus == 2
							|| SdkConfig.payStatus == 4 || SdkConfig.payStatus == 5
							|| SdkConfig.payStatus == 7 || ActivitySplash.payInfo
							.getMixPayMode().equals("0"))
							&& PaymentDetailsList.get(j).getPayAccount() == BegSessionMessageRequest2.payType7) {
					} else {
						PayTypeItem paytypeItem = null;
						PayType = PaymentDetailsList.get(j);
						paytypeItem = new PayTypeItem(this.activity.activity, null);
						paytypeItem.setMyPaytypeSchema(PayType);
						paytypeItem.setMyFeeinfoSchema((FeeInfo) ActivitySplash.payInfo
								.getFeeinfoList().get(0));
						paytypeItem
								.setMyPricingMessageResponse(ActivitySplash.payInfo);
						paytypeItem.setActivity(activity);
						paytypeItem.getView();
						activity.container.addView(paytypeItem);

						// 记录该支付方式对应的条目
						if (PaymentDetailsList.get(j).getPayAccount() == BegSessionMessageRequest2.payType103) {
							ActivityCoolpayStartL.payTypeItem = paytypeItem;
						}

						// 设为当前支付方式
						if (PayType.getPayAccount() == 1) {
							activity.currentPayType = paytypeItem;
						}
					}
				}
			}
		}

	}

}
