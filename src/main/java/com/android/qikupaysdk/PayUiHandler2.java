/*
 * Main-thread Handler that fills the ActivityCoolpayStartP payment screen once a message arrives.
 * It reads the static pricing, pay and user data held by ActivitySplash and the amount from
 * BegSessionMessageRequest2.instance, so all of these must be loaded before a message is sent.
 * SdkConfig.payStatus values 4, 5 and 7 switch the screen to coin charge mode: the promotion
 * banner is hidden and the title shows the coin charge text. It then adds one PayTypeItem view per
 * eligible payment method, records the one to preselect and the one matching payType103, and
 * leaves the rest of the interaction to those items.
 */
package com.android.qikupaysdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.info.ActivityInfo;
import com.android.qikupaysdk.request.info.FeeInfo;
import com.android.qikupaysdk.request.info.PaymentDetail;
import com.android.qikupaysdk.ui.PayTypeItem;
import com.android.qikupaysdk.utils.SdkLog;

import java.util.ArrayList;

final class PayUiHandler2 extends Handler {

	PayUiHandler2(ActivityCoolpayStartP activityCoolpayStartP) {

		this.activity = activityCoolpayStartP;
	}

	ActivityCoolpayStartP activity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		SdkLog.debugTagged("ActivityCoolpayStartP", "handlerPayUI");
		// Promotions come from the pricing data loaded by the splash screen, not from
		// OperationsManager's lists.
		ArrayList mineEventList = ActivitySplash.pricingInfo.getVirCoinActivityList();
		SdkLog.debugTagged("ActivityCoolpayStartP", "EventList=" + mineEventList.size()
				+ "QiKuConstants.payTag=" + SdkConfig.payStatus);
		// In the coin charge statuses 4, 5 and 7 no promotion banner is shown, and the layout
		// keeps whatever visibility it already had.
		if (SdkConfig.payStatus != 4 && SdkConfig.payStatus != 5
				&& SdkConfig.payStatus != 7) {

			if (mineEventList.size() > 0) {

				((ActivityCoolpayStartP) activity).contentLayout
						.setVisibility(View.VISIBLE);
				// Only the first promotion's content is displayed. Focus is requested on it, which
				// may let the text scroll as a marquee.
				activity.hintText
						.setText(((ActivityInfo) mineEventList.get(0))
								.getContent());
				activity.hintText.setFocusable(true);
				activity.hintText.requestFocus();
				activity.logoImage.setImageDrawable(activity.resourceProvider
						.getDrawable("activity_more", false));
				((ActivityCoolpayStartP) activity).contentLayout
						.setOnClickListener(new HandlerChargeClickListener(this));

			}
		}
		// Coin charge statuses label the product with the fixed coinCharge text; every other
		// status uses the charge point name from the pay info.
		if (SdkConfig.payStatus == 4 || SdkConfig.payStatus == 5
				|| SdkConfig.payStatus == 7) {
			activity.titleText.setText(ResourceProvider.getTextWithArg(
					"product_name", ResourceProvider.getText("coinCharge")));
		} else {
			activity.titleText.setText(ResourceProvider.getTextWithArg(
					"product_name", ActivitySplash.payInfo.getChargePointName()));
		}
		activity.subtitleText.setText(ResourceProvider
				.getText("product_price_first"));
		// The value is divided by 100 and shown with two decimals; for example, 1234 becomes
		// "12.34".
		activity.amountText
				.setText(String.format("%2.2f", Double
						.valueOf(BegSessionMessageRequest2.instance
								.getJoinPermission() / 100.0D)));
		SdkLog.debugTagged("ActivityCoolpayStartPfxq  handlerPayUI", "Flag="
				+ ActivitySplash.userInfo.getFlag());
		// A flag of "1" hides the account line. Otherwise it shows the auth name, or else the
		// phone number. When both are empty, the line keeps its existing text.
		if ("1".equals(ActivitySplash.userInfo.getFlag())) {
			activity.statusText.setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(ActivitySplash.userInfo.getAuthName())) {
			activity.statusText.setText(ResourceProvider.getTextWithArg(
					"account", ActivitySplash.userInfo.getAuthName()));
		} else if (!TextUtils.isEmpty(ActivitySplash.userInfo.getPhone())) {
			activity.statusText.setText(ResourceProvider.getTextWithArg(
					"account", ActivitySplash.userInfo.getPhone()));
		}

		activity.divider.setVisibility(View.VISIBLE);
		ArrayList paytypeList = ActivitySplash.payInfo.getPaytypeList();
		
		SdkLog.debugTagged("ActivityCoolpayStartP", "QiKuConstants.payTag = "
				+ SdkConfig.payStatus + "ActivitySplash.mPricingMessageResponse.getMixPayMode()="+ActivitySplash.payInfo.getMixPayMode());
		
		// Rows are added in the order of the server's list, and the branches below only decide
		// which entries are skipped.
		for (int i = 0; i < paytypeList.size(); i++) {

			PaymentDetail paymentDetail = (PaymentDetail) paytypeList.get(i);
			
			// An entry with pay account 50 is never shown.
			if (paymentDetail.getPayAccount() == 50) 
				continue;
			
			// While SdkConfig.sdkEnabled is true, the payType51 entry is skipped.
			if (SdkConfig.sdkEnabled
					&& paymentDetail.getPayAccount() == BegSessionMessageRequest2.payType51)
					continue;
			
			// In statuses 1, 2, 4, 5 and 7, or when the mix pay mode is "0", payType7 is also left
			// out. In every other case the code after this block adds it like any other entry.
			if (SdkConfig.payStatus == 1
					|| SdkConfig.payStatus == 2
					|| SdkConfig.payStatus == 4
					|| SdkConfig.payStatus == 5
					|| SdkConfig.payStatus == 7
					|| ActivitySplash.payInfo.getMixPayMode().equals("0")) {

				if (paymentDetail.getPayAccount() == BegSessionMessageRequest2.payType7)
					continue;

            // 添加一组支付列表
				PaymentDetail payType1 = (PaymentDetail) paytypeList.get(i);
				PayTypeItem setMyPaytype = new PayTypeItem(((ActivityCoolpayStartP) activity).activity, null);
				setMyPaytype.setMyPaytypeSchema(payType1);
				// Every row gets the first fee info entry, so the fee info list needs at least one
				// element, or get(0) throws.
				setMyPaytype.setMyFeeinfoSchema((FeeInfo) ActivitySplash.payInfo.getFeeinfoList().get(0));
				setMyPaytype.setMyPricingMessageResponse(ActivitySplash.payInfo);

				setMyPaytype.setActivity(activity);
				setMyPaytype.getView();
				((ActivityCoolpayStartP) activity).container.addView(setMyPaytype);
				// The payType103 row is kept in a static field of ActivityCoolpayStartP. If
				// several rows match, the last one added wins.
				if (((PaymentDetail) paytypeList.get(i)).getPayAccount() == BegSessionMessageRequest2.payType103)
					ActivityCoolpayStartP.payTypeItem = setMyPaytype;
				// The row with pay account 1 becomes the current selection. Without such a row,
				// currentPayType keeps its earlier value.
				if (payType1.getPayAccount() == 1)
					activity.currentPayType = setMyPaytype;
				continue;
			}

			// This path builds and registers a row exactly like the branch above; only the
			// payType7 skip differs between them.
			PaymentDetail paymentDetailtemp = (PaymentDetail) paytypeList.get(i);
			PayTypeItem setMyPaytype = new PayTypeItem(((ActivityCoolpayStartP) activity).activity,null);
			setMyPaytype.setMyPaytypeSchema(paymentDetailtemp);
			setMyPaytype.setMyFeeinfoSchema((FeeInfo) ActivitySplash.payInfo.getFeeinfoList().get(0));
			setMyPaytype.setMyPricingMessageResponse(ActivitySplash.payInfo);
			setMyPaytype.setActivity(activity);
			setMyPaytype.getView();
			((ActivityCoolpayStartP) activity).container.addView(setMyPaytype);
			if (((PaymentDetail) paytypeList.get(i)).getPayAccount() == BegSessionMessageRequest2.payType103)
				ActivityCoolpayStartP.payTypeItem = setMyPaytype;
			if (paymentDetailtemp.getPayAccount() == 1)
				activity.currentPayType=setMyPaytype;
		}
	}

}
