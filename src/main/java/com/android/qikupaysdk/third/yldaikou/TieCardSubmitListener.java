/*
 * Submits the card-binding form. Once validateInputs passes, the card number, id number, holder
 * name and phone are each trimmed and encrypted with the random key held by the
 * BegSessionMessageRequest2 singleton. The bank name goes in as displayed, and the user id comes
 * from ActivitySplash.userInfo. The filled tieCardRequest is then sent through RequestSender, and
 * TieCardCallback receives the response.
 */
package com.android.qikupaysdk.third.yldaikou;

import android.view.View;

import com.android.qikupaysdk.ActivitySplash;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.utils.DesEncryptor;
import com.android.qikupaysdk.utils.EditTextUtil;
import com.android.qikupaysdk.utils.SdkLog;

/**
 * 绑定银行卡提交监听
 *
 */
final class TieCardSubmitListener implements View.OnClickListener {
	TieCardSubmitListener(YLDKTieCardActivity paramYLDKTieCardActivity) {
		this.activity = paramYLDKTieCardActivity;
	}

	private YLDKTieCardActivity activity;
	public void onClick(View paramView) {
		// When a check fails, validateInputs has already shown its toast, so nothing else happens
		// here.
		if (this.activity.validateInputs()){
			this.activity.tieCardRequest.setCardId(DesEncryptor.encrypt(
					BegSessionMessageRequest2.instance.getRandomKey(), EditTextUtil
							.getTrimmedText(this.activity.cardNoEdit)));
			this.activity.tieCardRequest.setBankName(this.activity.bankNameText
					.getText().toString());
			this.activity.tieCardRequest.setIdCard(DesEncryptor.encrypt(BegSessionMessageRequest2.instance
					.getRandomKey(), EditTextUtil
					.getTrimmedText(this.activity.idCardEdit)));
			this.activity.tieCardRequest.setName(DesEncryptor.encrypt(BegSessionMessageRequest2.instance
					.getRandomKey(), EditTextUtil
					.getTrimmedText(this.activity.holderNameEdit)));
			this.activity.tieCardRequest.setPhone(DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(), EditTextUtil
					.getTrimmedText(this.activity.phoneEdit)));
			// ActivitySplash.userInfo must already be set, since its user id is read directly.
			this.activity.tieCardRequest.setUserId(ActivitySplash.userInfo.getUserId());

			SdkLog.debugTagged("YLDKTieCardActivity","savingCardPay协议开始");
			TieCardCallback cb = new TieCardCallback(this.activity);
			RequestSender.create().sendRequest(this.activity.activity,this.activity.tieCardRequest,cb);
		}
	}
}
