/*
 * Handles the reply to the confirm-payment request sent by FastPayConfirmPayActivity.confirmPay.
 * Before the request it opens one non-cancelable progress dialog, and the static confirmShown flag
 * keeps retries from opening more. After the reply, a -99 code resends the request while
 * activity.maxRetry is above zero. Other failures close the dialog and show a toast. Success hands
 * the response to handleConfirmPayResponse, posts message 0 to the activity handler to begin
 * polling the pay result, and caches the merchant order id.
 */
package com.android.qikupaysdk.third.fastpay;

import android.app.ProgressDialog;
import android.os.Message;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.YbOrderResponse;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.utils.CacheExecutor;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.update.UpgradeConstant;

/**
 * @ClassName: FastPayConfirmPayCallback
 * @Description: 确认支付
 * 
 */
final class FastPayConfirmPayCallback implements ResponseListener {
	private FastPayConfirmPayActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	FastPayConfirmPayCallback(FastPayConfirmPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPreExecute() {

		// confirmShown is static, so this check covers every instance; it is cleared wherever the
		// dialog is dismissed, both here and in the handler's final cases -1, 2 and 3.
		if (!FastPayConfirmPayActivity.confirmShown) {
			activity.progressDialog = new ProgressDialog(activity.activity);
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.setMessage("正在支付,请稍侯...");
			activity.progressDialog.show();

			FastPayConfirmPayActivity.confirmShown = true;
		}
	}

	@Override
	public final void onPostExeute(BaseResponse result) {
		SdkLog.debugTagged("FastPayConfirmPayActivity", "confirmPay 协议执行结束 状态："+result.getRetCode());
		if (result == null || result.getRetCode() != 0) {
			if (-99 == result.getRetCode()) {
				SdkLog.debugTagged("FastPayConfirmPayActivity", "retry =" + activity.maxRetry);
				// maxRetry is shared with the SMS callback. Example: with maxRetry at 3, three -99
				// replies resend three times with the dialog still open, and the fourth resets the
				// count to 3 and shows the error.
				if (activity.maxRetry > 0) {
					activity.maxRetry--;
					FastPayConfirmPayActivity.confirmPay(activity);
				} else if (activity.maxRetry == 0) {
					// 重试次数用完，关闭对话框，显示提示
					activity.maxRetry = 3;
					if (activity.progressDialog != null) {
						activity.progressDialog.dismiss();
						FastPayConfirmPayActivity.confirmShown = false;
					}
					ErrorDialogHelper.showToast(activity.activity, result
							.getErrorMsg());
				}
			} else {
				// 关闭对话框，显示提示
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
					FastPayConfirmPayActivity.confirmShown = false;
				}
				ErrorDialogHelper.showToast(activity.activity, result
						.getErrorMsg());
			}
		} else {
			FastPayConfirmPayActivity.handleConfirmPayResponse(activity, (YbOrderResponse) result);
			// Code 0 makes FastPayConfirmPayHandler call queryPayResult; the dialog stays open
			// until the handler reaches a final case.
			Message msg = new Message();
			msg.what = 0;
			msg.obj = String.valueOf(0);
			 this.activity.handler.sendMessage(msg);
			// 缓存订单信息
			CacheExecutor.getInstance().cacheOrderAsync(UpgradeConstant.CACHE_FILE_PAYORDER, BegSessionMessageRequest2.instance.getMerchantOrderId());
		}
	}

}
