/*
 * Handles the reply to FastPayCreditCardPayActivity.creditCardPay, the second credit-card request,
 * whose progress dialog the order callback opened. A -99 code resends while activity.retryCount is
 * above zero. Other failures, or -99 with the count at zero, close the dialog, clear sDebugFlag
 * and toast the error. Success stores the SmsConfirmResponse on the activity, closes the dialog
 * and opens FastPayConfirmPayActivity with the returned phone in the "phone" extra.
 */
package com.android.qikupaysdk.third.fastpay;

import android.content.Intent;
import android.os.Bundle;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.SmsConfirmResponse;
import com.android.qikupaysdk.utils.SdkLog;

/**
 * @ClassName: FastPayCreditCardPayCallback
 * @Description: 信用卡快捷支付协议处理
 * 
 */
final class FastPayCreditCardPayCallback implements ResponseListener {

	private FastPayCreditCardPayActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	FastPayCreditCardPayCallback(FastPayCreditCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPreExecute() {

	}

	@Override
	public final void onPostExeute(BaseResponse result) {
	    SdkLog.debugTagged("FastPayCreditCardPayActivity", "creditCardPay 协议执行结束 状态："+result.getRetCode());
		if (result == null || result.getRetCode() != 0) {
			if (-99 == result.getRetCode()) {
				SdkLog.debugTagged("FastPayCreditCardPayActivity", "retry =" + activity.retryCount);
				// Example: with retryCount at 3, three -99 replies resend three times; the fourth
				// resets the count to 3, so a later attempt starts fresh, and reports the error.
				if (activity.retryCount > 0) {
					activity.retryCount--;
					activity.creditCardPay();
				} else if (activity.retryCount == 0) {
					activity.retryCount = 3;
					if (activity.progressDialog != null) {
						activity.progressDialog.dismiss();
						FastPayCreditCardPayActivity.sDebugFlag = false;
					}
					ErrorDialogHelper.showToast(activity.activity,
							result.getErrorMsg());
				}
			} else {
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
					FastPayCreditCardPayActivity.sDebugFlag = false;
				}
				ErrorDialogHelper.showToast(activity.activity,
						result.getErrorMsg());
			}
		} else {
			activity.response = (SmsConfirmResponse) result;
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				FastPayCreditCardPayActivity.sDebugFlag = false;
			}
			//start ConfirmPayActivity
			Intent intent = new Intent(activity.activity,
					FastPayConfirmPayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("phone", activity.response.getPhone());
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}

	}
}
