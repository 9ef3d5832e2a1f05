package com.android.qikupaysdk.ui;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PrepayResponse;
import com.android.qikupaysdk.third.wechat.WeixinApi;
import com.android.qikupaysdk.utils.SdkLog;

class PayTypeItem$14 implements ResponseListener
{
	final PayTypeItem payTypeItem;

	PayTypeItem$14(PayTypeItem item) {
		payTypeItem = item;
	}
   
@Override
public void onPostExeute(BaseResponse response)
{
if (payTypeItem.mDialog != null) {
	payTypeItem.mDialog.dismiss();
}
SdkLog.info("PayTypeItem", "Order weixin协议执行结束 状态：" + response.getRetCode());
if ((response != null) && (response.getRetCode() == 0))
{
PrepayResponse resp = (PrepayResponse)response;
SdkLog.info("PayTypeItem", "price = " + BegSessionMessageRequest2.instance.getChargeAmount());
SdkLog.info("PayTypeItem", "Prepay_Id = " + resp.prepayId);
SdkLog.info("PayTypeItem", "PayTransID = " + resp.payTransId);
BegSessionMessageRequest2.instance.setTradeNo(resp.payTransId);

try {
	if(!TextUtils.isEmpty(resp.prepayId)) {
     WeixinApi.getInstance(payTypeItem.act.createPackageContext(SdkConfig.payApkPackageName,3)).startPay(resp.prepayId);
  }else {
	  payTypeItem.toastError(response.getRetCode(),"系统升级中，请使用其他支付方式");
  }
}
catch (PackageManager.NameNotFoundException e) {
  e.printStackTrace();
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
