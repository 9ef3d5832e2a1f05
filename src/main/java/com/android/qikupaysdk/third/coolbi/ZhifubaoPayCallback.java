/*
 * Handles the server reply to an order for the ProxyZhiFuBao path in CoolChargeActivity. Like the
 * other order callbacks, it wraps the request in a non-cancelable progress dialog. On return code
 * 0, the payTransId becomes the session trade number and ProxyZhiFuBao.pay starts, with the
 * chargeAndPay text as its first two arguments. Otherwise the error message is shown as a toast.
 */
package com.android.qikupaysdk.third.coolbi;

import android.app.ProgressDialog;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.ChargePointSmsResponse;
import com.android.qikupaysdk.third.zhfb.ProxyZhiFuBao;
import com.android.qikupaysdk.utils.SdkLog;

final class ZhifubaoPayCallback implements ResponseListener {
	private CoolChargeActivity activity;
	ZhifubaoPayCallback(CoolChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPostExeute(BaseResponse response) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		SdkLog.debugTagged("CoolChargeActivity", "Order zhifubao协议执行结束 状态：" + response.getRetCode());
		if (response != null && response.getRetCode() == 0) {
			ChargePointSmsResponse smsResponse = (ChargePointSmsResponse) response;
			SdkLog.debugTagged("CoolChargeActivity", "price = " + BegSessionMessageRequest2.instance.getChargeAmount());
			SdkLog.debugTagged("CoolChargeActivity", "PayTransID = " + smsResponse.payTransId);
			BegSessionMessageRequest2.instance.setTradeNo(smsResponse.payTransId);

			// The amount comes from the session's getPayAccount in hundredths, not from the
			// response: 1990 is sent as "19.90", together with the returned payTransId.
			ProxyZhiFuBao.getInstance(activity.activity).pay(ResourceProvider.getText("chargeAndPay"), ResourceProvider.getText("chargeAndPay"), String.format("%2.2f", BegSessionMessageRequest2.instance.getPayAccount() / 100.00), smsResponse.payTransId);

		} else {
			ErrorDialogHelper.showToast(activity.activity, response.getErrorMsg());
			return;
		}
	}

	@Override
	public final void onPreExecute() {
		// Not cancelable, so the user waits until onPostExeute dismisses it.
		activity.progressDialog = new ProgressDialog(activity.activity, ProgressDialog.THEME_HOLO_LIGHT);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setMessage("正在加载...");
		activity.progressDialog.show();
	}
};
