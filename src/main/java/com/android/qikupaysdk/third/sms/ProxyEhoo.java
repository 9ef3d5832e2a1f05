/*
 * Wraps the EHOO PaySDK for SMS billing. create2 builds a proxy for an activity. init sets the
 * merchant and open app IDs and starts SDK initialisation with EhooInitListener. startPay builds a
 * PayOption from the charge point, the current date and the order ID, and starts a Pay whose
 * result goes to EhooPayListener. The constructor registers the proxy with PayBackListenerManager,
 * and EhooPayListener reads its activity, resourceHelper and payManager2 fields.
 */
package com.android.qikupaysdk.third.sms;

import android.app.Activity;

import com.android.qikupaysdk.ActivityCoolpayStartP;
import com.android.qikupaysdk.PayBackListener;
import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.utils.SdkLog;
import com.ehoo.app.Pay;
import com.ehoo.app.PayOption;
import com.ehoo.app.PaySDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * EHOO计费SDK
 */
public class ProxyEhoo extends ActivityCoolpayStartP {

	//上下文对象
	Activity activity;
	//获取控件等资源
	ResourceProvider resourceHelper;
	//支付回调管理
	PayBackListenerManager payManager2;
	public ProxyEhoo(Activity activity) {
		this.activity = activity;
		resourceHelper = ResourceProvider.getInstance(this.activity);
		payManager2 = PayBackListenerManager.getInstance(this);
		payManager2.addListener((PayBackListener) this);
	}

	/**
	 * Synchronized on the class; every call returns a new proxy, and each new proxy adds one more
	 * listener to the manager.
	 */
	public synchronized static ProxyEhoo create2(Activity activity) {
		ProxyEhoo proxy = new ProxyEhoo(activity);
		return proxy;
	}

	public final void init(String openAppID) {
		PaySDK.setMerID("2026");
		PaySDK.setOpenAppID(openAppID);
		// Initialisation reports back asynchronously through EhooInitListener, which only logs the
		// result.
		PaySDK.init(activity, new EhooInitListener(this));
	}

	public final void startPay(String openChargePoint, String ehooOrderID) {
		//初始化
		Pay pay = new Pay(activity);
		//设置支付基础参数
		PayOption option = new PayOption();
		//开放计费点编码
		option.setOpenChargePoint(openChargePoint);
		//设置订单日期
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		// The order date is the device's current date in yyyy-MM-dd form, formatted with the
		// default locale.
		String date = formatter.format(new Date());
		option.setOrderDate(date);
		//设置订单号
		option.setOrderID(ehooOrderID);
		SdkLog.debugTagged("ProxyEhoo", "ehoo order : " + ehooOrderID + " ehoo chargePoint : " + openChargePoint);
		//设置支付参数与回调
		pay.setPayOptions(option);
		// A new EhooPayListener per payment, bound to this proxy so the result can reach its
		// activity and payManager2.
		pay.setOnPayListener(new EhooPayListener(this));
		//开始计费
		pay.start();
	}

}
