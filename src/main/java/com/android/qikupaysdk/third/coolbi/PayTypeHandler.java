/*
 * Builds ChoosePayTypeActivity's list of payment methods whenever a message arrives, ignoring the
 * message content. Each pay type in ActivitySplash.payInfo that passes the filter becomes a
 * PayTypeItem bound to the first FeeInfo and to the whole pay info. That item is added to
 * payTypeContainer and may be kept as the static weixinItem or as the activity's defaultPayItem.
 */
package com.android.qikupaysdk.third.coolbi;

import android.os.Handler;
import android.os.Message;

import com.android.qikupaysdk.ActivitySplash;
import com.android.qikupaysdk.request.info.FeeInfo;
import com.android.qikupaysdk.request.info.PaymentDetail;
import com.android.qikupaysdk.ui.PayTypeItem;
import com.android.qikupaysdk.utils.SdkLog;

import java.util.ArrayList;

final class PayTypeHandler extends Handler {
	private ChoosePayTypeActivity activity;
	PayTypeHandler(ChoosePayTypeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		SdkLog.debugTagged("ChoosePayTypeActivity", "handlerPayUI");
		ArrayList<PaymentDetail> mPayTypes = ActivitySplash.payInfo.getPaytypeList();
		for (int i = 0; i < mPayTypes.size(); i++) {
			// Entries with pay account 50, or whose description contains 酷币, are left out, so the
			// coin method does not appear in this list.
			if (mPayTypes.get(i).getPayAccount() != 50 && !mPayTypes.get(i).getPayAccountDesc().contains("酷币")) {
				PaymentDetail paytypeSchema = mPayTypes.get(i);
				PayTypeItem payTypeItem = new PayTypeItem(activity.context, null);
				payTypeItem.setMyPaytypeSchema(paytypeSchema);
				payTypeItem.setMyFeeinfoSchema((FeeInfo) ActivitySplash.payInfo.getFeeinfoList().get(0));
				payTypeItem.setMyPricingMessageResponse(ActivitySplash.payInfo);
				payTypeItem.setActivity(activity);
				// getView is called before the item is added to the container.
				payTypeItem.getView();
				activity.payTypeContainer.addView(payTypeItem);
				// When several entries match, the last one wins, for weixinItem and for
				// defaultPayItem alike.
				if (mPayTypes.get(i).getPayAccountDesc().contains("微信")) {
					ChoosePayTypeActivity.weixinItem = payTypeItem;
				}
				if (paytypeSchema.getPayAccount() == 1) {
					activity.defaultPayItem = payTypeItem;
				}
			}
		}
	}
};
