/*
 * Runs on the handler's looper and drives the pay-result stage of FastPayConfirmPayActivity by
 * message code. Codes 0 and 1 call queryPayResult; they come after a confirmed payment and from
 * the delayed poll in FastPayQueryPayResultCallback. Codes -1, 3 and 2 are final states: each
 * closes the progress dialog, clears confirmShown, records a tracking event, reports the outcome
 * and notifies the activity's listenerRegistry. Unknown codes are ignored.
 */
package com.android.qikupaysdk.third.fastpay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;
import com.zenlalio.appdata.AppDataTracker;

/**
 * @ClassName: FastPayConfirmPayHandler
 * @Description: 消息处理类
 * 
 */
final class FastPayConfirmPayHandler extends Handler {
	private FastPayConfirmPayActivity activity;

	/**
	 * 构造函数
	 * @param activity
	 */
	FastPayConfirmPayHandler(FastPayConfirmPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		SdkLog.debugTagged("FastPayConfirmPayActivity", "enter handler confirmPay");
		switch (msg.what) {
		case 0:
			// 点击确定，进入定时器
			activity.queryPayResult();
			break;
		case 1:
			// 定时器去调用查询接口
			// 进入定时器
			activity.queryPayResult();
			break;
		case -1:
			// 充值失败
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				FastPayConfirmPayActivity.confirmShown = false;
			}
			// 充值失败统计
			AppDataTracker.onEvent(activity.activity, "fast_pay_result_fail");
			
			// When payStatus is not 1, the failure goes to dispatchRetCP with the last queried
			// RetCode, so payResponse must already hold a query result; when it is 1, the user
			// gets a toast instead, payStatus becomes 3 and debugMode is turned off.
			if (SdkConfig.payStatus != 1) {
				ToolUtils.dispatchRetCP("FAIL", "QIKUPAY_" + String.valueOf(FastPayConfirmPayActivity.payResponse.RetCode), false);
			}else{
				Toast.makeText(activity.activity, "充值失败", Toast.LENGTH_SHORT).show();
				SdkConfig.payStatus = 3;
				if (SdkConfig.debugMode) {
					SdkConfig.debugMode = false;
				}
				
			}
			activity.listenerRegistry.notifyPayBack();
			break;
		case 2:
			// 支付成功
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				FastPayConfirmPayActivity.confirmShown = false;
			}
			// 充值成功统计
			AppDataTracker.onEvent(activity.activity, "fast_pay_result_success");
			
			if (SdkConfig.payStatus != 1) {
				ToolUtils.dispatchRetCP("SUCCESS", "QIKUPAY_000", true);
			}else{
				Toast.makeText(activity.activity, "充值成功", Toast.LENGTH_SHORT).show();
				if (SdkConfig.debugMode) {
					SdkConfig.debugMode = false;
				}
				// On success with payStatus 1, payStatus becomes -1 rather than the 3 used by both
				// failure cases.
				SdkConfig.payStatus = -1;
				
			}
			activity.listenerRegistry.notifyPayBack();
			break;
		// Code 3 arrives when polling runs out while the order still reports STATUS_DONE, and code
		// -1 when it runs out on any other non-zero status; both are handled the same way.
		case 3:
			// 支付失败
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				FastPayConfirmPayActivity.confirmShown = false;
			}
			// 充值失败统计
			AppDataTracker.onEvent(activity.activity, "fast_pay_result_fail");
			
			if (SdkConfig.payStatus != 1) {
				ToolUtils.dispatchRetCP("FAIL", "QIKUPAY_" + String.valueOf(FastPayConfirmPayActivity.payResponse.RetCode), false);
			}else{
				Toast.makeText(activity.activity, "充值失败", Toast.LENGTH_SHORT).show();
				SdkConfig.payStatus = 3;
				if (SdkConfig.debugMode) {
					SdkConfig.debugMode = false;
				}
				
			}
			activity.listenerRegistry.notifyPayBack();
			break;
		default:
			break;
		}
	}
}
