/*
 * Shows a charge result on ChargeAyActivity's context: message 222222 shows a long success toast,
 * 222223 shows a long failure toast, and any other code is ignored.
 */
package com.android.qikupaysdk.third.coolbi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.qikupaysdk.utils.SdkLog;

final class ChargeResultHandler extends Handler {
	private ChargeAyActivity activity;
	ChargeResultHandler(ChargeAyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 222222:

			SdkLog.debug(" sendMessage  PAY_SUCCESS!! ");
			Toast.makeText(activity.context,"充值成功", Toast.LENGTH_LONG).show();
			SdkLog.debug(" sendMessage  PAY_SUCCESS!!  toast");

			break;
		case 222223:
			Toast.makeText(activity.context,"充值失败", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
};
