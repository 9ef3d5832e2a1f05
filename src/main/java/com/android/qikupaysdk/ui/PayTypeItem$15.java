package com.android.qikupaysdk.ui;

import android.app.ProgressDialog;

import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.info.CouponDetail;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.ChargePointSmsResponse;
import com.android.qikupaysdk.third.zhfb.ProxyZhiFuBao;
import com.android.qikupaysdk.utils.SdkLog;

class PayTypeItem$15 implements ResponseListener
{
	final PayTypeItem payTypeItem;

	PayTypeItem$15(PayTypeItem item) {
		payTypeItem = item;
	}
   
@Override
public void onPostExeute(BaseResponse response)
{
if (payTypeItem.mDialog != null) {
	payTypeItem.mDialog.dismiss();
}
SdkLog.info("PayTypeItem", "Order zhifubao协议执行结束 状态：" + response.getRetCode() + "protocolIng=" + PayTypeItem.protocolIng);
if ((response != null) && (response.getRetCode() == 0))
{
ChargePointSmsResponse resp = (ChargePointSmsResponse)response;
SdkLog.info("PayTypeItem", "price = " + BegSessionMessageRequest2.instance.getChargeAmount());

SdkLog.info("PayTypeItem", "PayTransID = " + resp.payTransId);
BegSessionMessageRequest2.instance.setTradeNo(resp.payTransId);

if (SdkConfig.payStatus == 1) {
  ProxyZhiFuBao.getInstance(payTypeItem.act).startPay(
    ResourceProvider.getText("coinCharge"),
    ResourceProvider.getText("coinCharge"), 
    String.format("%2.2f", new Object[] {Double.valueOf((double)((CouponDetail)CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount() / 100.0D) }), resp.payTransId);
}
else if (SdkConfig.payStatus == 2)
{
	ProxyZhiFuBao a = ProxyZhiFuBao
			.getInstance(payTypeItem.act);
	String s = ResourceProvider.getText("chargeAndPay");
	String s1 = ResourceProvider.getText("chargeAndPay");
	String s2 = String.format("%2.2f",
			new Object[] { Double
					.valueOf((double) BegSessionMessageRequest2.instance
							.getPayAccount() / 100D) });
	String s3 = resp.payTransId;
	a.startPay(s, s1, s2, s3);
}
else if ((SdkConfig.payStatus == 4) || (SdkConfig.payStatus == 5))
{
	ProxyZhiFuBao a = ProxyZhiFuBao
			.getInstance(payTypeItem.act);
	String s = ResourceProvider.getText("coinCharge");
	String s1 = ResourceProvider.getText("chargeAndPay");
	String s2 = String.format("%2.2f",
			new Object[] { Double
					.valueOf((double) BegSessionMessageRequest2.instance
							.getJoinPermission() / 100D) });
	String s3 = resp.payTransId;
	a.startPay(s, s1, s2, s3);
}
else {
	ProxyZhiFuBao a = ProxyZhiFuBao
			.getInstance(payTypeItem.act);
	String s = payTypeItem.myPricingMessageResponse
			.getProductName();
	String s1 = payTypeItem.myPricingMessageResponse
			.getProductName();
	String s2 = String.format("%2.2f",
			new Object[] { Double
					.valueOf((double) BegSessionMessageRequest2.instance
							.getJoinPermission() / 100D) });
	String s3 = resp.payTransId;
	a.startPay(s, s1, s2, s3);
}

PayTypeItem.protocolIng = false;
}
else
{
	PayTypeItem.protocolIng = false;
	payTypeItem.toastError(response.getRetCode(), response.getErrorMsg());
}
}
@Override
public void onPreExecute()
{
if ((payTypeItem.mDialog == null) || (!payTypeItem.mDialog.isShowing()))
{
	payTypeItem.mDialog = new ProgressDialog(payTypeItem.act, 3);
	payTypeItem.mDialog.setCancelable(false);
	payTypeItem.mDialog.setMessage("正在加载...");
	payTypeItem.mDialog.show();
}
}
}
