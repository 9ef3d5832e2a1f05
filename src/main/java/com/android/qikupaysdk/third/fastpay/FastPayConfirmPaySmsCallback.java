/*
 * Handles the reply to the SMS-code request made by FastPayConfirmPayActivity.sendSms, with no
 * progress dialog. A -99 code resends while activity.maxRetry is above zero, decrementing it; at
 * zero it resets the count to 3 and shows the error. Other failures show the server message, and
 * success passes the SendTimeResponse to handleSendSmsResponse.
 */
package com.android.qikupaysdk.third.fastpay;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.SendTimeResponse;
import com.android.qikupaysdk.utils.SdkLog;

/**
 * @ClassName: FastPayConfirmPaySmsCallback
 * @Description: 发送短信回应动作
 * 
 */
final class FastPayConfirmPaySmsCallback implements ResponseListener {
	private FastPayConfirmPayActivity activity;

	/**
	 * 构造函数
	 * @param activity
	 */
	FastPayConfirmPaySmsCallback(FastPayConfirmPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPreExecute() {
	}

	@Override
	public final void onPostExeute(BaseResponse result) {
		SdkLog.debugTagged("FastPayConfirmPayActivity", "sendSms 协议执行结束 状态："+result.getRetCode());
		if (result == null || result.getRetCode() != 0) {
			if (-99 == result.getRetCode()) {
				SdkLog.debugTagged("FastPayConfirmPayActivity", "retry =" + activity.maxRetry);
				// maxRetry is the same counter the confirm-payment callback uses, so retries in
				// one flow reduce those left for the other.
				if (activity.maxRetry > 0) {
					activity.maxRetry--;
					FastPayConfirmPayActivity.sendSms(activity);
				} else if (activity.maxRetry == 0) {
					activity.maxRetry = 3;
					ErrorDialogHelper.showToast(activity.activity, result.getErrorMsg());
				}
			} else {
				ErrorDialogHelper.showToast(activity.activity, result.getErrorMsg());
			}
		} else {
			FastPayConfirmPayActivity.handleSendSmsResponse(activity, (SendTimeResponse) result);
		}
	}

}
