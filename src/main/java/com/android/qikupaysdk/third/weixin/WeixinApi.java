package com.android.qikupaysdk.third.weixin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.utils.SdkLog;

/**
 * 微信支付: runs on the pay app's context (createPackageContext of SdkConfig.payApkPackageName).
 * The prepay id from the server goes to the pay app's WeChat entry screen, which takes WeChat's
 * answer and reports the result to the host activity set with setHostActivity.
 */
public final class WeixinApi {

	static final String ENTRY_ACTIVITY = ".wxapi.WXPayEntryActivity";

	private final Context context;

	private WeixinApi(Context context) {
		this.context = context;
	}

	public static synchronized WeixinApi getInstance(Context context) {
		return new WeixinApi(context);
	}

	public final void pay(String prepayId) {
		SdkLog.debugTagged("WeixinApi", "prepayId = " + prepayId);
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(SdkConfig.payApkPackageName,
				SdkConfig.payApkPackageName + ENTRY_ACTIVITY));
		intent.putExtra("prepayId", prepayId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public final void startPay(String prepayId) {
		pay(prepayId);
	}
}
