/*
 * Mutable holder with public fields and no checks; whoever fills it must set every value the order
 * needs.
 */
package com.android.qikupaysdk.request;

/**
 * 支付宝代扣订单：ActivitySplash 填写，ProxyZhiFuBaoDaiKou 据此下单
 */
public final class DaiKouOrder {
	public String tradeNo; // 订单号
	public String chargeId; // 计费点编号
	public int payMode;
	public String productCode;
	public String productDesc;
	public String subject;
	public int totalFee;
	public int payFee;
	public int orderFee;
	public String extraInfo;
}
