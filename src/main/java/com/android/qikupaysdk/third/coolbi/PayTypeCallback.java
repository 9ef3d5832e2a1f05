/*
 * Reports a payment result back to ChoosePayTypeActivity. Success and failure both call
 * notifyPayBack on its PayBackListenerManager, so listeners handle either the same way, and only
 * the log line differs.
 */
package com.android.qikupaysdk.third.coolbi;

import com.android.qikupaysdk.CallBackToCPInterface;
import com.android.qikupaysdk.utils.SdkLog;

final class PayTypeCallback implements CallBackToCPInterface {
	private ChoosePayTypeActivity activity;
	PayTypeCallback(ChoosePayTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void payFail(String pid, String pname) {
		activity.payManager.notifyPayBack();
		SdkLog.error(" SDK  payFaile !! ");
	}

	@Override
	public final void paySuccess(String pid, String pname) {
		activity.payManager.notifyPayBack();
		SdkLog.error(" SDK  paySuccess !! ");
	}
}
