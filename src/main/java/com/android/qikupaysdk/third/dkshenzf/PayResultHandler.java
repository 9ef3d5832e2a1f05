/*
 * Runs on the activity's thread and turns messages posted by the two callbacks into actions: 0 and
 * 1 start another status query, 2 reports success, and -1 and 3 report failure. For a final result
 * it closes the progress dialog, records a tracking event, reports to the caller through
 * ToolUtils.dispatchRetCP unless SdkConfig.payStatus is 1, and then notifies listeners so the
 * activity finishes.
 */
package com.android.qikupaysdk.third.dkshenzf;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;
import com.zenlalio.appdata.AppDataTracker;

final class PayResultHandler extends Handler {
	private DKShenZFPayActivity activity;

	PayResultHandler(DKShenZFPayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(android.os.Message message) {
		SdkLog.debugTagged("dev", "enter handler DKShenZF");
		switch (message.what) {
		case 2:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				DKShenZFPayActivity.payInProgress = false;
			}
			AppDataTracker.track(activity.activity, "game_dk_pay_result_success");
			// A payStatus of 1 selects the switched flow, where a toast replaces the caller
			// callback and the status becomes -1 on success or 3 on failure.
			if (SdkConfig.payStatus != 1) {// 正常流程充值成功
				ToolUtils.dispatchRetCP("SUCCESS", "QIKUPAY_000", true);
			} else { // 切换流程充值成功
				Toast.makeText(activity.activity, "充值成功", Toast.LENGTH_SHORT).show();
				SdkConfig.payStatus = -1;	//切换流程结束后，将状态改为-1（充值初始流程）
				
				if (SdkConfig.debugMode) {										
					SdkConfig.debugMode = false;						 
				}
				
			}
			activity.payManager.notifyPayBack();
			break;
		// -1 arrives when polling ran out on an unrecognised status, and 3 when it ran out while
		// the status equalled STATUS_DONE; both are reported the same way.
		case -1:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				DKShenZFPayActivity.payInProgress = false;
			}
			AppDataTracker.track(activity.activity,"game_dk_pay_result_fail");
			if (SdkConfig.payStatus != 1) {
				// QueryPayCallback sets queryResult before it posts -1 or 3, so RetCode is
				// available here; a RetCode of 5 gives "QIKUPAY_5".
				ToolUtils.dispatchRetCP("FAIL", "QIKUPAY_" + String.valueOf(DKShenZFPayActivity.queryResult.RetCode), false);
			} else {
				Toast.makeText(activity.activity, "充值失败", Toast.LENGTH_SHORT).show();
				SdkConfig.payStatus = 3;
				if (SdkConfig.debugMode) {										
					SdkConfig.debugMode = false;							 
				}
			}
			
			activity.payManager.notifyPayBack();
			break;
		case 3:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				DKShenZFPayActivity.payInProgress = false;
			}
			AppDataTracker.track(activity.activity,"game_dk_pay_result_fail");
			if (SdkConfig.payStatus != 1) {
				ToolUtils.dispatchRetCP("FAIL", "QIKUPAY_" + String.valueOf(DKShenZFPayActivity.queryResult.RetCode), false);
			} else {
				Toast.makeText(activity.activity, "充值失败", Toast.LENGTH_SHORT).show();
				SdkConfig.payStatus = 3;
				if (SdkConfig.debugMode) {										
					SdkConfig.debugMode = false;							 
				}
			}
			
			activity.payManager.notifyPayBack();
			break;
		case 1:
			//查询充值结果订单
			activity.queryPayResult();
			break;
		case 0:
			//查询充值结果
			activity.queryPayResult();
			break;
		default:
			break;
		}
	}
}
