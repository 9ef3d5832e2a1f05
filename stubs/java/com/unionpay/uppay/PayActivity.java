/*
 * Stand-in for the UnionPay client SDK's pay screen: there is no bank here, so it answers at once
 * with pay_result "fail" (unpaid) unless a test sets nextResult itself ("cancel", or "success" for
 * paid). The trade number it was given stays in lastTn.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	public static volatile String nextResult = "fail";
	public static volatile String lastTn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lastTn = getIntent().getStringExtra("paydata");
		Intent data = new Intent();
		data.putExtra("pay_result", nextResult);
		setResult(RESULT_OK, data);
		finish();
	}
}
