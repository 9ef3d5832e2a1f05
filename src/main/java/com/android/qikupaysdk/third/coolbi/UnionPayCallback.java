/*
 * Handles the server reply to a UnionPay order made from CoolChargeActivity. onPreExecute shows a
 * non-cancelable progress dialog held in the activity's progressDialog. onPostExeute dismisses it
 * and, on return code 0, stores the returned payTransId as the session trade number in
 * BegSessionMessageRequest2.instance, then launches the UnionPay payment screen with payInfo. Any
 * other code shows the server's error message as a toast.
 */
package com.android.qikupaysdk.third.coolbi;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PayInfoResponse;
import com.android.qikupaysdk.utils.SdkLog;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

final class UnionPayCallback implements ResponseListener {
	private CoolChargeActivity activity;
	UnionPayCallback(CoolChargeActivity activity) {
		this.activity = activity;
	}

	@Override
		public final void onPostExeute(BaseResponse response) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		SdkLog.debugTagged("CoolChargeActivity", "Order yinlian协议执行结束 状态：" + response.getRetCode());

		// 判断是否ok
		if (response != null && response.getRetCode() == 0) {
			PayInfoResponse payInfoResponse = (PayInfoResponse) response;
			SdkLog.debugTagged("CoolChargeActivity", "price = " + BegSessionMessageRequest2.instance.getChargeAmount());
			SdkLog.debugTagged("CoolChargeActivity", "PayInfo = " + payInfoResponse.payInfo);
			SdkLog.debugTagged("CoolChargeActivity", "PayTransID = " + payInfoResponse.payTransId);
			// Saved to the shared session even when payInfo is empty and no payment screen opens.
			BegSessionMessageRequest2.instance.setTradeNo(payInfoResponse.payTransId);

			// 通过ok后，跳转到支付页面
			if (!TextUtils.isEmpty(payInfoResponse.payInfo)) {
				UPPayAssistEx.startPayByJAR(activity.activity, PayActivity.class, null, null, payInfoResponse.payInfo, "00");

			}
		} else {
			ErrorDialogHelper.showToast(activity.activity, response.getErrorMsg());
			return;
		}
	}

	@Override
	public final void onPreExecute() {
		activity.progressDialog = new ProgressDialog(activity.activity, ProgressDialog.THEME_HOLO_LIGHT);
		// Not cancelable, so the user waits until onPostExeute dismisses it.
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setMessage("正在加载...");
		activity.progressDialog.show();
	}
};
