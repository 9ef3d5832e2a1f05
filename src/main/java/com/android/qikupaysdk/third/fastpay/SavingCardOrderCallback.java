/*
 * Handles the answer to the order request sent by FastPaySavingCardPayActivity.startOrder. Before
 * the send it shows a non-cancelable progress dialog, guarded by the static isPaying flag so a
 * second order does not stack another dialog. On a zero return code it does three things. It
 * records the returned pay transaction id in the shared session and coin-pay requests, fills the
 * activity's payRequest with encrypted input and order data, and sends it with
 * SavingCardPayCallback. The dialog is left up for that callback to close. On any other answer it
 * closes the dialog and shows the server's error message.
 */
package com.android.qikupaysdk.third.fastpay;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.android.qikupaysdk.ActivitySplash;
import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.CoinPayRequest;
import com.android.qikupaysdk.request.info.CouponDetail;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PayTransIdResponse;
import com.android.qikupaysdk.utils.DesEncryptor;
import com.android.qikupaysdk.utils.EditTextUtil;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

final class SavingCardOrderCallback implements ResponseListener {
	private FastPaySavingCardPayActivity activity;

	SavingCardOrderCallback(FastPaySavingCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPostExeute(BaseResponse result) {
		SdkLog.debugTagged("FastPaySavingCardPayActivity","Order fastpay协议执行结束 状态："+ result.getRetCode());
		if ((result != null) && (result.getRetCode() == 0)) {
			PayTransIdResponse orderResponse = (PayTransIdResponse) result;
			SdkLog.infoTagged("FastPaySavingCardPayActivity",
					"price = " + BegSessionMessageRequest2.instance.getChargeAmount());
			SdkLog.infoTagged("FastPaySavingCardPayActivity",
					"PayTransID = " + orderResponse.payTransId);
			// The same id becomes both the trade number and the order number, and is also kept on
			// CoinPayRequest as oldPayTransId.
			BegSessionMessageRequest2.instance.setTradeNo(orderResponse.getPayTransId());
			BegSessionMessageRequest2.instance.setOrderNo(orderResponse.getPayTransId());
			CoinPayRequest.instance.oldPayTransId = orderResponse.getPayTransId();

			// Card data is encrypted with the session key before the payment request is sent
			activity.payRequest.setOwner(DesEncryptor.encrypt(
					BegSessionMessageRequest2.instance.getRandomKey(),
					EditTextUtil.getTrimmedText(activity.cardNumberInput)));		
			// Each input is read again from its EditText, not from the fields checkInput stored.
			// The values sent are whatever the boxes hold when the order answer arrives.
			activity.payRequest.setIdCard(DesEncryptor.encrypt(
					BegSessionMessageRequest2.instance.getRandomKey(),
					EditTextUtil.getTrimmedText(activity.phoneInput)));
			activity.payRequest.setPhone(DesEncryptor.encrypt(
					BegSessionMessageRequest2.instance.getRandomKey(),
					EditTextUtil.getTrimmedText(activity.cvvInput)));
			
			activity.payRequest.setIdCardType("01");
			SdkLog.infoTagged("FastPaySavingCardPayActivity", "SplitString.TransId = " + EditTextUtil.firstValue);
			// The transaction id, and the card number below, come from the static
			// EditTextUtil.firstValue and secondValue. These are set outside this class and must
			// be in place before the order answer arrives.
			activity.payRequest.setTransId(EditTextUtil.firstValue);
			activity.payRequest.setTerminalId(ToolUtils.getImei(activity.activity));
			activity.payRequest.resetTerminalType(0);
			activity.payRequest.setCardNo(DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(), EditTextUtil.secondValue));
			// The amount depends on the pay mode. Mode 2 uses the session's pay account value,
			// mode 1 the charge amount of the coupon at index SdkConfig.loadingStatus, and any
			// other mode the session charge amount. Example: payStatus 1 with loadingStatus 0
			// sends the first coupon's amount.
			if (SdkConfig.payStatus == 2) {
				activity.payRequest.setAmount(BegSessionMessageRequest2.instance.getPayAccount());
			} else if (SdkConfig.payStatus == 1) {
				activity.payRequest.setAmount(((CouponDetail)CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount());
			} else {
				activity.payRequest.setAmount(BegSessionMessageRequest2.instance.getChargeAmount());
			}
			activity.payRequest.setProductCatalog("1");
			// Product name and description are set only when the charge point has a name. Modes 1,
			// 4 and 5 send the coinCharge text, mode 2 sends chargeAndPay, and other modes send
			// the charge point name itself. With an empty name, they keep whatever payRequest
			// already held.
			if (!TextUtils.isEmpty(ActivitySplash.payInfo.getChargePointName())) {
				if ((SdkConfig.payStatus == 1) || (SdkConfig.payStatus == 4) || (SdkConfig.payStatus == 5)) {
					activity.payRequest.setProductName(activity.resourceLoader.getText("coinCharge"));
					activity.payRequest.setProductDesc(activity.resourceLoader.getText("coinCharge"));
				} else if (SdkConfig.payStatus == 2) {
					activity.payRequest.setProductName(activity.resourceLoader.getText("chargeAndPay"));
					activity.payRequest.setProductDesc(activity.resourceLoader.getText("chargeAndPay"));
				} else {
					activity.payRequest.setProductName(ActivitySplash.payInfo.getChargePointName());
					activity.payRequest.setProductDesc(ActivitySplash.payInfo.getChargePointName());
				}
			}
			activity.payRequest.setUserIp(ToolUtils.getLocalIpAddress());
			SdkLog.debugTagged("FastPaySavingCardPayActivity","savingCardPay协议开始");
			RequestSender.create().sendRequest(activity.activity, activity.payRequest, new SavingCardPayCallback(activity));
		} else {
			// isPaying is cleared only when a dialog exists, since onPreExecute sets the two
			// together.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				FastPaySavingCardPayActivity.isPaying = false;
			}
			ErrorDialogHelper.showPayErrorDialog(activity.activity,
					result.getErrorMsg());
		}
	}

	@Override
	public final void onPreExecute() {
		// Skipped while isPaying is true, so a dialog already showing is kept rather than
		// replaced.
		if (!FastPaySavingCardPayActivity.isPaying) {
			activity.progressDialog = new ProgressDialog(activity.activity);
			activity.progressDialog.setCancelable(false);
            activity.progressDialog.setMessage("正在支付,请稍侯...");
			activity.progressDialog.show();
			FastPaySavingCardPayActivity.isPaying = true;
		}
	}
}
