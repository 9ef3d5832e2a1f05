/*
 * Relays a payment outcome to ChargeAyActivity's static sendMessage: a failure posts code 222223
 * and a success posts 222222, both with a null payload, and each is then logged.
 */
package com.android.qikupaysdk.third.coolbi;

import com.android.qikupaysdk.CallBackToCPInterface;
import com.android.qikupaysdk.utils.SdkLog;

final class ChargeCallback implements CallBackToCPInterface {
	ChargeCallback(ChargeAyActivity activity) {

	}

	@Override
	public final void payFail(String pid, String pname) {
		ChargeAyActivity.sendMessage(222223, null);
		SdkLog.error(" cp  payFaile !! ");
	}

	@Override
	public final void paySuccess(String pid, String pname) {
		ChargeAyActivity.sendMessage(222222, null);
		SdkLog.error(" cp  paySuccess !! ");
	}
}
