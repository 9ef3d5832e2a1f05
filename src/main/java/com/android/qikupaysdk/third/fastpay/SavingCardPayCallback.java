/*
 * Handles the answer to the saving-card payment request. A zero return code stores the
 * SmsPhoneResponse on the activity, closes the progress dialog left open by
 * SavingCardOrderCallback, and opens FastPayConfirmPayActivity with the phone from that response.
 * A -99 code rebuilds the activity's payRequest and resends it with a fresh instance of this
 * callback while retryCount allows. Any other code, or running out of retries, closes the dialog
 * and shows the error message. onPreExecute does nothing, so one dialog stays up across all
 * resends.
 */
package com.android.qikupaysdk.third.fastpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.ActivitySplash;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.info.CouponDetail;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.SmsPhoneResponse;
import com.android.qikupaysdk.utils.DesEncryptor;
import com.android.qikupaysdk.utils.EditTextUtil;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

final class SavingCardPayCallback implements ResponseListener {
	private FastPaySavingCardPayActivity activity;

	SavingCardPayCallback(FastPaySavingCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPostExeute(BaseResponse result) {
		SdkLog.debugTagged("FastPaySavingCardPayActivity","savingCardPay 协议执行结束 状态："+result.getRetCode());
		if ((result != null) && (result.getRetCode() == 0)) {
			// Kept on the activity; the only value passed on here is its phone.
			this.activity.savingCardResponse = (SmsPhoneResponse) result;
			if (this.activity.progressDialog != null) {
				this.activity.progressDialog.dismiss();
				FastPaySavingCardPayActivity.isPaying = false;
			}
			Intent intent = new Intent(this.activity.activity,
					FastPayConfirmPayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("phone",
					this.activity.savingCardResponse.getPhone());
			intent.putExtras(bundle);
			// The saving-card screen is not finished here and stays below the confirm screen.
			this.activity.startActivity(intent);
			return;
		}
		
		// -99: resend the payment request until the retries are used up
		else if (-99 == result.getRetCode()) {
			// Example with retryCount 3: three -99 answers in a row lower it to 2, 1 and 0 and
			// resend each time. A fourth -99 finds 0, resets it to 3 and shows the error, so at
			// most three resends follow the first try. A success leaves the lowered count as it
			// is.
			SdkLog.debugTagged("FastPaySavingCardPayActivity","retry ="+activity.retryCount);
			if (this.activity.retryCount > 0) {
				this.activity.retryCount = (this.activity.retryCount - 1);

				// Rebuilds every field from the current inputs and session state, as
				// SavingCardOrderCallback does, so edits made while waiting are picked up. The
				// values are encrypted with the session random key as it is now.
				this.activity.payRequest.setOwner(DesEncryptor.encrypt(
						BegSessionMessageRequest2.instance.getRandomKey(),
						EditTextUtil.getTrimmedText(activity.cardNumberInput)));
				this.activity.payRequest.setIdCard(DesEncryptor.encrypt(
						BegSessionMessageRequest2.instance.getRandomKey(),
						EditTextUtil.getTrimmedText(activity.phoneInput)));
				this.activity.payRequest.setPhone(DesEncryptor.encrypt(
						BegSessionMessageRequest2.instance.getRandomKey(),
						EditTextUtil.getTrimmedText(activity.cvvInput)));
				this.activity.payRequest.setIdCardType("01");
				SdkLog.infoTagged("FastPaySavingCardPayActivity", "SplitString.TransId = " + EditTextUtil.firstValue);
				this.activity.payRequest.setTransId(EditTextUtil.firstValue);
				this.activity.payRequest.setTerminalId(ToolUtils.getImei(this.activity.activity));
				this.activity.payRequest.resetTerminalType(0);
				this.activity.payRequest.setCardNo(DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(), EditTextUtil.secondValue));
				// Same amount choice by pay mode as in the order callback.
				if (SdkConfig.payStatus == 2) {
					this.activity.payRequest.setAmount(BegSessionMessageRequest2.instance.getPayAccount());
				} else if (SdkConfig.payStatus == 1) {
					this.activity.payRequest.setAmount(((CouponDetail)CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount());
				} else {
					this.activity.payRequest.setAmount(BegSessionMessageRequest2.instance.getChargeAmount());
				}
				this.activity.payRequest.setProductCatalog("1");
				if (!TextUtils.isEmpty(ActivitySplash.payInfo.getChargePointName())) {
					if ((SdkConfig.payStatus == 1) || (SdkConfig.payStatus == 4) || (SdkConfig.payStatus == 5)) {
						this.activity.payRequest.setProductName(this.activity.resourceLoader.getText("coinCharge"));
						this.activity.payRequest.setProductDesc(this.activity.resourceLoader.getText("coinCharge"));
					} else if (SdkConfig.payStatus == 2) {
						this.activity.payRequest.setProductName(this.activity.resourceLoader.getText("chargeAndPay"));
						this.activity.payRequest.setProductDesc(this.activity.resourceLoader.getText("chargeAndPay"));
					} else {
						this.activity.payRequest.setProductName(ActivitySplash.payInfo.getChargePointName());
						this.activity.payRequest.setProductDesc(ActivitySplash.payInfo.getChargePointName());
					}
				}
				this.activity.payRequest.setUserIp(ToolUtils.getLocalIpAddress());

				SdkLog.debugTagged("FastPaySavingCardPayActivity", "savingCardPay协议开始");
				// A new callback is created per send, and all of them share the activity's
				// retryCount.
				RequestSender.create().sendRequest(this.activity.activity, this.activity.payRequest, new SavingCardPayCallback(this.activity));
			} else if (this.activity.retryCount == 0) {
				activity.retryCount = 3;
				if (this.activity.progressDialog != null) {
					this.activity.progressDialog.dismiss();
					FastPaySavingCardPayActivity.isPaying = false;
				}
				ErrorDialogHelper.showPayErrorDialog(this.activity.activity,
						result.getErrorMsg());
			}
			
		} else {
			// Any code other than 0 and -99 ends the payment at once without retrying.
			if (this.activity.progressDialog != null) {
				this.activity.progressDialog.dismiss();
				FastPaySavingCardPayActivity.isPaying = false;
			}
			ErrorDialogHelper.showPayErrorDialog(this.activity.activity,
					result.getErrorMsg());
		}
	}

	@Override
	public final void onPreExecute() {
	}
}
