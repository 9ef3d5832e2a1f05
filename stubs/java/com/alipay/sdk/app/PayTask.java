/*
 * Stand-in for the Alipay client SDK's PayTask: pay(orderInfo) runs on a worker thread and returns the
 * result string "resultStatus={..};memo={..};result={..}". There is no Alipay here, so the payment is
 * never made: the answer is status 4000 (payment failed) unless a test sets nextStatus itself
 * (6001 = cancelled by the user, 9000 = paid). Each call's order string is kept in lastOrderInfo.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public static volatile String nextStatus = "4000";
	public static volatile String lastOrderInfo;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	public String pay(String orderInfo) {
		lastOrderInfo = orderInfo;
		String status = nextStatus;
		String memo = "9000".equals(status) ? "" : ("6001".equals(status) ? "user cancelled" : "payment failed");
		String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}

	public String getVersion() {
		return "stand-in";
	}
}
