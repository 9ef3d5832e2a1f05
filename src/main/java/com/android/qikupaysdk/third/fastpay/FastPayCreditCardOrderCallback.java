/*
 * Handles the reply to the order request from FastPayCreditCardPayActivity.orderFastPay, the first
 * of two credit-card requests. Before sending, it shows a non-cancelable progress dialog once,
 * using the static sDebugFlag as the dialog-shown flag. A failure closes the dialog, clears the
 * flag and toasts the error. Success stores the returned payTransId as the trade number, the order
 * number and CoinPayRequest's oldPayTransId, then calls creditCardPay with the dialog still open.
 */
package com.android.qikupaysdk.third.fastpay;

import android.app.ProgressDialog;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.CoinPayRequest;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PayTransIdResponse;
import com.android.qikupaysdk.utils.SdkLog;

/**
 * @ClassName: FastPayCreditCardOrderCallback
 * @Description: 下单协议处理
 * 
 */
final class FastPayCreditCardOrderCallback implements ResponseListener {

	private FastPayCreditCardPayActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	FastPayCreditCardOrderCallback(FastPayCreditCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPreExecute() {
		if (!FastPayCreditCardPayActivity.sDebugFlag) {
			activity.progressDialog = new ProgressDialog(activity.activity);
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.setMessage("正在支付,请稍侯...");
			activity.progressDialog.show();
			FastPayCreditCardPayActivity.sDebugFlag = true;
		}
	}

	@Override
	public final void onPostExeute(BaseResponse result) {
	    SdkLog.debugTagged("FastPayCreditCardPayActivity", "Order fastpay协议执行结束 状态："+result.getRetCode());
		// Unlike the pay callback, this one has no -99 retry; any non-zero code ends the attempt.
		if (result == null || result.getRetCode() != 0) {
			// 下单失败
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				FastPayCreditCardPayActivity.sDebugFlag = false;
			}
			ErrorDialogHelper.showToast(activity.activity,
					result.getErrorMsg());
		} else {
			PayTransIdResponse response = (PayTransIdResponse) result;
			SdkLog.debugTagged("FastPayCreditCardPayActivity", "price = "+BegSessionMessageRequest2.instance.getChargeAmount());
			SdkLog.debugTagged("FastPayCreditCardPayActivity", "PayTransID = "+response.payTransId);
			// These writes go to process-wide singletons and are done before creditCardPay is
			// called below.
			BegSessionMessageRequest2.instance.setTradeNo(response.getPayTransId());
			BegSessionMessageRequest2.instance.setOrderNo(response.getPayTransId());
			CoinPayRequest.instance.oldPayTransId = response.getPayTransId();
			activity.creditCardPay();
		}

	}

}
