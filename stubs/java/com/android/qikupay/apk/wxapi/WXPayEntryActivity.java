/*
 * Stand-in for the separate pay app's WeChat result screen (com.android.qikupay.apk). WeChat would open
 * it with the answer to a pay request; there is no WeChat here, so when it is started (with the extra
 * "prepayId") it answers at once: errCode -2 (cancelled by the user) unless a test sets nextErrCode
 * itself (0 = paid, -1 = failed). The answer goes to the SDK's result path and the host screen closes.
 */
package com.android.qikupay.apk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.android.qikupaysdk.utils.ToolUtils;

public class WXPayEntryActivity extends Activity {
	public static volatile int nextErrCode = -2;
	public static volatile String lastPrepayId;
	private static Activity hostActivity;

	public static void setHostActivity(Activity activity) {
		hostActivity = activity;
	}

	public static Activity getHostActivity() {
		return hostActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lastPrepayId = getIntent().getStringExtra("prepayId");
		onResp(nextErrCode);
		finish();
	}

	/** The answer of one pay request: 0 paid, -1 failed, -2 cancelled. */
	public static void onResp(int errCode) {
		if (errCode == 0) {
			ToolUtils.dispatchRetCP("SUCCESS", "WEIXIN_000", true);
		} else {
			ToolUtils.dispatchRetCP(errCode == -2 ? "CANCEL" : "FAIL", "WEIXIN_" + errCode, false);
		}
		if (hostActivity != null) {
			hostActivity.finish();
			hostActivity = null;
		}
	}
}
