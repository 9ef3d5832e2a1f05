package com.android.qikupaysdk.ui;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PayInfoResponse;
import com.android.qikupaysdk.utils.SdkLog;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

class PayTypeItem$13 implements ResponseListener
{
	final PayTypeItem payTypeItem;

	PayTypeItem$13(PayTypeItem item) {
		payTypeItem = item;
	}
   
@Override
public void onPostExeute(BaseResponse response)
{
if (payTypeItem.mDialog != null) {
	payTypeItem.mDialog.dismiss();
}
SdkLog.info("PayTypeItem", "Order yinlian协议执行结束 状态：" + response.getRetCode());
if ((response != null) && (response.getRetCode() == 0))
{
PayInfoResponse resp = (PayInfoResponse)response;
SdkLog.info("PayTypeItem", "price = " + BegSessionMessageRequest2.instance.getChargeAmount());
SdkLog.info("PayTypeItem", "PayInfo = " + resp.payInfo);
SdkLog.info("PayTypeItem", "PayTransID = " + resp.payTransId);
BegSessionMessageRequest2.instance.setTradeNo(resp.payTransId);

if (!TextUtils.isEmpty(resp.payInfo)) {
	UPPayAssistEx.startPayByJAR(payTypeItem.act, PayActivity.class, null, null,
			resp.payInfo, "00");
}
else
{
	payTypeItem.toastError(response.getRetCode(),"系统升级中，请使用其他支付方式");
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
