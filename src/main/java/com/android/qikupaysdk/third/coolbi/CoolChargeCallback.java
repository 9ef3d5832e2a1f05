/*
 * Reports a payment result back to CoolChargeActivity. Success and failure both call notifyPayBack
 * on the activity's PayBackListenerManager, so listeners react the same way to either, and only
 * the log text differs.
 */
package com.android.qikupaysdk.third.coolbi;

import com.android.qikupaysdk.CallBackToCPInterface;
import com.android.qikupaysdk.utils.SdkLog;

final class CoolChargeCallback implements CallBackToCPInterface {
	private CoolChargeActivity activity;
	CoolChargeCallback(CoolChargeActivity activity) {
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
