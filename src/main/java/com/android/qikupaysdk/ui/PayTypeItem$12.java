package com.android.qikupaysdk.ui;

import android.app.ProgressDialog;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.ChargePointSmsResponse;
import com.android.qikupaysdk.third.sms.ProxyEhoo;
import com.android.qikupaysdk.utils.SdkLog;

class PayTypeItem$12 implements ResponseListener
{
	final PayTypeItem payTypeItem;

	PayTypeItem$12(PayTypeItem item) {
		payTypeItem = item;
	}
	   
@Override
public void onPostExeute(BaseResponse response)
{
PayTypeItem.protocolIng = false;
if (payTypeItem.mDialog != null) {
	payTypeItem.mDialog.dismiss();
}
SdkLog.info("PayTypeItem", "EHOO Order 协议执行结束 状态：" + response.getRetCode());
if ((response != null) && (response.getRetCode() == 0))
{
ChargePointSmsResponse resp = (ChargePointSmsResponse)response;
SdkLog.info("PayTypeItem", "ChargePointSMS =" + resp.chargePointSms + "    PayTransID" + resp.payTransId);
BegSessionMessageRequest2.instance.setTradeNo(resp.payTransId);

ProxyEhoo.create2(payTypeItem.act).startPay(resp.chargePointSms, resp.payTransId);//发送短信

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
