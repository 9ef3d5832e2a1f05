/*
 * Handles the server reply to a prepay order made from CoolChargeActivity for the WeixinApi path.
 * onPreExecute shows a non-cancelable progress dialog held in the activity's progressDialog.
 * onPostExeute dismisses it and, on return code 0, saves the payTransId as the session trade
 * number and hands prepayId to WeixinApi. Any other code shows the server's error message as a
 * toast.
 */
package com.android.qikupaysdk.third.coolbi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PrepayResponse;
import com.android.qikupaysdk.third.weixin.WeixinApi;
import com.android.qikupaysdk.utils.SdkLog;

final class WeixinPayCallback implements ResponseListener {
	private CoolChargeActivity activity;
	WeixinPayCallback(CoolChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPostExeute(BaseResponse response) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		SdkLog.debugTagged("CoolChargeActivity", "Order weixin协议执行结束 状态：" + response.getRetCode());

		// 判断是否ok
		if (response != null && response.getRetCode() == 0) {
			PrepayResponse prepay = (PrepayResponse) response;
			SdkLog.debugTagged("fxq", "price = " + BegSessionMessageRequest2.instance.getChargeAmount());
			SdkLog.debugTagged("fxq", "Prepay_Id = " + prepay.prepayId);
			SdkLog.debugTagged("fxq", "PayTransID = " + prepay.payTransId);
			// Saved before the pay call, so the trade number is set even when the payment package
			// turns out to be missing.
			BegSessionMessageRequest2.instance.setTradeNo(prepay.payTransId);

			try {

				// WeixinApi is built on the context of SdkConfig.payApkPackageName with its code
				// included. If that package is not installed, no payment starts and the user is
				// shown a message.
				WeixinApi.getInstance(activity.activity.createPackageContext(SdkConfig.payApkPackageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY)).pay(prepay.prepayId);

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				ErrorDialogHelper.showToast(activity.activity, "支付组件未安装");
			}

		} else {
			ErrorDialogHelper.showToast(activity.activity, response.getErrorMsg());
			return;
		}
	}

	@Override
	public final void onPreExecute() {
		// The dialog lives in an activity field so that the matching onPostExeute can dismiss it;
		// starting a second request replaces that reference.
		activity.progressDialog = new ProgressDialog(activity.activity, ProgressDialog.THEME_HOLO_LIGHT);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setMessage("正在加载...");
		activity.progressDialog.show();
	}
};
