/*
 * Stand-in for the UnionPay client SDK's UPPayAssistEx: startPayByJAR opens the SDK's pay screen
 * (uppay.PayActivity) for the trade number tn with startActivityForResult; that screen answers
 * the caller's onActivityResult with the extra "pay_result".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	public static final int REQUEST_CODE = 10;

	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("paydata", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
		return 0;
	}
}
