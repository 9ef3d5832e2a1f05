/*
 * Starts a card payment when the pay button is clicked. Once validateInput passes, it fills
 * payRequest with the card number, the password encrypted with the session's random key, and the
 * selected denomination and card type. It then sends the request, with CardPayCallback handling
 * the reply.
 */
package com.android.qikupaysdk.third.dkshenzf;

import android.view.View;

import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.info.ProductInfo;
import com.android.qikupaysdk.request.info.SzfCardInfo;
import com.android.qikupaysdk.utils.DesEncryptor;
import com.android.qikupaysdk.utils.SdkLog;

final class PayButtonListener implements View.OnClickListener {
	private DKShenZFPayActivity activity;

	PayButtonListener(DKShenZFPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 判断输入内容是否有效，再发起支付请求
		
		if (activity.validateInput()) {

			activity.payRequest.cardId = activity.cardId;
			activity.payRequest.cardPwd = DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(), activity.password);
			// The denomination string at positionDeno is scaled by 100, so "30" becomes 3000.
			activity.payRequest.denomination = Integer.parseInt((String)CardConfig.denominations.get(activity.positionDeno)) *100;

			if ( activity.isCZK) {
				// Card type fields come from cardTypes (pcId and pmId) for CZK, and otherwise the
				// name comes from diankaCards.
				activity.payRequest.pcId = ((SzfCardInfo)CardConfig.cardTypes.get(activity.positionType)).getPcId();
				activity.payRequest.pmId = ((SzfCardInfo)CardConfig.cardTypes.get(activity.positionType)).getPmId();
			}else {
				activity.payRequest.cardType = ((ProductInfo)CardConfig.diankaCards.get(activity.positionType)).getName();
				
			}

			
			SdkLog.debugTagged("DKShenZFPayActivity", "cardPay DKShenZf协议开始");
			
			RequestSender.create().sendRequest(activity.activity,activity.payRequest, new CardPayCallback(activity));
			
			
		}
		
	}
}
