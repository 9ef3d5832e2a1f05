package com.android.qikupaysdk.third.zhfb;

import android.content.Context;
import android.os.Handler;

import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.utils.SdkLog;

/**
 * 支付宝支付: builds the order string from the server's trade number and hands it to the Alipay
 * client (PayRunnable on its own thread); AlipayHandler takes the answer.
 */
public final class ProxyZhiFuBao {

	// 上下文对象 (the Activity that starts the payment)
	Context activity;
	// 支付结果处理
	Handler handler;
	// 支付完成时通知关闭界面
	PayBackListenerManager listener;

	private ProxyZhiFuBao(Context context) {
		this.activity = context;
		this.handler = new AlipayHandler(this);
		this.listener = PayBackListenerManager.getInstance(context);
	}

	/**
	 * A new proxy for each payment, so the handler answers to the screen that started it.
	 */
	public static synchronized ProxyZhiFuBao getInstance(Context context) {
		return new ProxyZhiFuBao(context);
	}

	/**
	 * @param subject 商品名称
	 * @param body    商品描述
	 * @param price   金额, yuan as "%2.2f"
	 * @param tradeNo 支付凭证号 (payTransId from the server)
	 */
	public final void pay(String subject, String body, String price, String tradeNo) {
		String orderInfo = getOrderInfo(subject, body, price, tradeNo);
		SdkLog.debugTagged("ProxyZhiFuBao", "orderInfo = " + orderInfo);
		new Thread(new PayRunnable(this, orderInfo)).start();
	}

	public final void startPay(String subject, String body, String price, String tradeNo) {
		pay(subject, body, price, tradeNo);
	}

	private static String getOrderInfo(String subject, String body, String price, String tradeNo) {
		StringBuilder sb = new StringBuilder();
		sb.append("out_trade_no=\"").append(tradeNo).append("\"");
		sb.append("&subject=\"").append(subject).append("\"");
		sb.append("&body=\"").append(body).append("\"");
		sb.append("&total_fee=\"").append(price == null ? "" : price.trim()).append("\"");
		sb.append("&service=\"mobile.securitypay.pay\"");
		sb.append("&payment_type=\"1\"");
		sb.append("&_input_charset=\"utf-8\"");
		return sb.toString();
	}
}
