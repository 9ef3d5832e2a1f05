package com.android.qikupaysdk.ui;

import android.app.ProgressDialog;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.PayRequest;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PayMessageResponse;
import com.android.qikupaysdk.utils.SdkLog;

class PayTypeItem$1$1 implements ResponseListener {
	final PayTypeItem$1 this$1;

	PayTypeItem$1$1(PayTypeItem$1 handler) {
		this$1 = handler;
	}
	
	@Override
	public void onPostExeute(BaseResponse response)
	{
		if (this$1.this$0.mDialog != null) {
			this$1.this$0.mDialog.dismiss();
		}
		SdkLog.debugTagged("PayTypeItem", response.getRetCode() + "");
		if ((response != null) && (response.getRetCode() == 0))
		{
			PayMessageResponse payMessageResponse = (PayMessageResponse)response;
			BegSessionMessageRequest2.instance.setPayTransId(payMessageResponse.getPayTransId());
			SdkLog.debugTagged("PayTypeItem", "虚拟币支付成功");
			this$1.this$0.queryPayResult();
		}
		else if ((response != null) && (106 == response.getRetCode()))
		{
			this$1.this$0.omRequest = new PayRequest();
			if (this$1.this$0.myFeeinfoSchema.feeId == null)
				this$1.this$0.omRequest.transId = this$1.this$0.myPricingMessageResponse.getTransId();
			else {
				this$1.this$0.omRequest.transId = this$1.this$0.myPricingMessageResponse.getTransId();
				this$1.this$0.omRequest.feeId = this$1.this$0.myFeeinfoSchema.feeId;
			}
			this$1.this$0.omRequest.userAccount = BegSessionMessageRequest2.instance.getUserAccount();
			this$1.this$0.omRequest.payerAccount = BegSessionMessageRequest2.instance.getUserAccount();
			this$1.this$0.omRequest.payType = this$1.this$0.myPaytypeSchema.getPayAccount();
			this$1.this$0.omRequest.productDesc = BegSessionMessageRequest2.instance.getProductDesc();
			this$1.this$0.omRequest.productName = BegSessionMessageRequest2.instance.getProductName();
			this$1.this$0.omRequest.realPrice = BegSessionMessageRequest2.instance.getRealPrice();
			this$1.this$0.omRequest.extra = "";
			new MyDialogHelper(this$1.this$0.act, response.getErrorMsg(), this$1.this$0.omRequest).myDialogCharge();
		}
		else if ((response != null) && (219 == response.getRetCode()))
		{
			this$1.this$0.toastError(response.getRetCode(), response.getErrorMsg());
		}
	}
	
	@Override
	public void onPreExecute()
	{
		if ((this$1.this$0.mDialog == null) || (!this$1.this$0.mDialog.isShowing()))
		{
			this$1.this$0.mDialog = new ProgressDialog(this$1.this$0.act, ProgressDialog.THEME_HOLO_LIGHT);
			this$1.this$0.mDialog.setCancelable(false);
			this$1.this$0.mDialog.setMessage("");
			this$1.this$0.mDialog.show();
		}
	}
}
