/*
 * Handles each pay-result query from FastPayConfirmPayActivity.queryPayResult and turns it into a
 * message for the activity's handler. The reply is kept in the static payResponse, which the
 * handler's failure cases read. Order status 0 sends code 2 for success. Any other status polls
 * again after 2000 ms with code 1 while retryCount is above zero, decrementing it. At zero it
 * sends code 3 for STATUS_DONE or -1 for other statuses.
 */
package com.android.qikupaysdk.third.fastpay;

import android.os.Message;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.QueryResultMsgResponse;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

/**
 * @ClassName: FastPayQueryPayResultCallback
 * @Description: 查询支付结果协议
 * 
 */
final class FastPayQueryPayResultCallback implements ResponseListener {
	private FastPayConfirmPayActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	FastPayQueryPayResultCallback(FastPayConfirmPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPreExecute() {
	}

	@Override
	public final void onPostExeute(BaseResponse result) {
		SdkLog.debugTagged("FastPayConfirmPayActivity", "queryPayResult 协议执行结束 状态："+result.getRetCode());
		// A query error goes straight to dispatchRetCP with this response's RetCode. The progress
		// dialog is not closed here.
		if (result == null || result.getRetCode() != 0) {
			// 网络请求错误
			ToolUtils.dispatchRetCP("FAIL", "QIKUPAY_" + String.valueOf(result.getRetCode()), false);
		} else {
			// The response is stored before any message is sent, so the handler's failure cases
			// can read its RetCode.
			FastPayConfirmPayActivity.payResponse = (QueryResultMsgResponse) result;
			SdkLog.debugTagged("FastPayConfirmPayActivity", "qrs.getOrderStatus() = "
					+ FastPayConfirmPayActivity.payResponse.getOrderStatus());
			if (FastPayConfirmPayActivity.payResponse.getOrderStatus() == 0) { // 支付成功
				Message msg = new Message();
				msg.what = 2;
				msg.obj = String.valueOf(2);
				this.activity.handler.sendMessage(msg);
			} else if (QueryResultMsgResponse.STATUS_DONE == FastPayConfirmPayActivity.payResponse.getOrderStatus()) { // 充值中，稍后再查
				// Example: with retryCount at 2 and an unchanging status, the first two replies
				// each schedule a poll (2 to 1, then 1 to 0) and the third sends the final code,
				// about 4 seconds of delay plus request time.
				if (activity.retryCount > 0) { //如果大于0，就去调用查询接口
					activity.retryCount--;
					SdkLog.debugTagged("RECHARGING", "requestCount=" + activity.retryCount);
					activity.handler.sendEmptyMessageDelayed(1, 2000L);  //进入定时器
				} else {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = String.valueOf(3);
					this.activity.handler.sendMessage(msg);
				}
			} else { //失败
				SdkLog.debugTagged("error", "requestCount=" + activity.retryCount);
				if (activity.retryCount > 0) {  //如果大于0，就去调用查询接口
					activity.retryCount--;
					activity.handler.sendEmptyMessageDelayed(1, 2000L);
				} else {
					Message msg = new Message();
					msg.what = -1;
					msg.obj = String.valueOf(-1);
					this.activity.handler.sendMessage(msg);
				}
			}
		}
	}

}
