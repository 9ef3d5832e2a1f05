/*
 * Service connection for the separate pay module's execute service. On connect it stores the
 * interface in QiKuPay.executeService, packs QiKuPay.mPaypars and, when present,
 * QiKuPay.mAccountBean into an ExecuteParams, calls execute with QiKuPay.mCallBack, and then calls
 * QiKuPay.killService. On disconnect it clears executeService. Results return later through
 * mCallBack, not from execute.
 */
package com.android.qikupaysdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.qikupaysdk.aidl.ExecuteParams;
import com.android.qikupaysdk.aidl.ExecuteServiceStub;
import com.android.qikupaysdk.utils.SdkLog;

final class PayServiceConnection implements ServiceConnection {
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		SdkLog.debugTagged("QiKuPay", "onServiceConnected !! ");
		QiKuPay.executeService = ExecuteServiceStub.asInterface(service);
		
		SdkLog.debugTagged("QiKuPay", "executeService="+QiKuPay.executeService);
		
		// If asInterface yields null, nothing is sent and killService is not called.
		if (QiKuPay.executeService != null) {
			// 组装参数， 来传递给独立支付模块的exectute接口
			ExecuteParams executeParams = new ExecuteParams();
			// The setter names do not match the getters, so app id goes into the order id slot,
			// app key into merchant id, and so on; the pairing, not the names, sets what execute
			// receives.
			executeParams.setOrderId(QiKuPay.mPaypars.getAppId());
			executeParams.setMerchantId(QiKuPay.mPaypars.getAppKey());
			executeParams.setSubject(QiKuPay.mPaypars.getWaresid());
			executeParams.setBody(QiKuPay.mPaypars.getCpOrder());
			executeParams.setNotifyUrl(QiKuPay.mPaypars.getCpPrivate());
			executeParams.setReturnUrl(QiKuPay.mPaypars.getNotifyUrl());
			executeParams.setPayType(QiKuPay.mPaypars.getPrice());
			// payType is sent as a decimal string, so 2 becomes "2".
			executeParams.setVersion(String.valueOf(SdkConfig.payType));
			executeParams.setTimestamp(QiKuPay.mPaypars.getWaresName());

			// 设置第三方参数
			if (QiKuPay.mAccountBean != null) {
			    if(!TextUtils.isEmpty(QiKuPay.mAccountBean.getOpenid()))
			        executeParams.setSignature(QiKuPay.mAccountBean.getOpenid()); // 第三方id
			    if(!TextUtils.isEmpty(QiKuPay.mAccountBean.getaAccess_token()))
			        executeParams.setAppId(QiKuPay.mAccountBean.getaAccess_token());
			    if(!TextUtils.isEmpty(QiKuPay.mAccountBean.getCoolyun_appid()))
			        executeParams.setChannel(QiKuPay.mAccountBean.getCoolyun_appid());
			}

			ExecuteParams executeParams1 = new ExecuteParams();
			SdkLog.debugTagged("QiKuPay", "1111111111111");
			try {
				SdkLog.debugTagged("QiKuPay", "1111111");
				// Any exception from execute is logged and swallowed, so the code goes on to
				// killService whether execute succeeded or threw.
				QiKuPay.executeService.execute(executeParams, QiKuPay.mCallBack);
				SdkLog.debugTagged("QiKuPay",
				        " executeService.getServerHarlanInfo DONE !! ");

			} catch (Exception e) {
				e.printStackTrace();
				SdkLog.errorTagged("QiKuPay", "error=" + e.toString());
			} finally {
				SdkLog.debugTagged("QiKuPay", "finally");
			}
			QiKuPay.killService();

		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		SdkLog.debugTagged("QiKuPay", "onServiceDisconnected !! ");
		// Cleared so code that checks executeService does not use a dead binder.
		QiKuPay.executeService = null;
	}
}
