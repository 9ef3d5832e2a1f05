package com.android.qikupaysdk.ui;

import com.android.qikupaysdk.CallBackToCPInterface;
import com.android.qikupaysdk.utils.SdkLog;

class PayTypeItem$1$2 implements CallBackToCPInterface {
	final PayTypeItem$1 this$1;

	PayTypeItem$1$2(PayTypeItem$1 handler) {
		this$1 = handler;
	}
	
	@Override
	public void payFail(String transId, String message)
	{
		this$1.this$0.mPayBackListen.notifyPayBack();
		SdkLog.error(" SDK  payFaile !! ");
	}
	
	@Override
	public void paySuccess(String transId, String message)
	{
		this$1.this$0.mPayBackListen.notifyPayBack();
		SdkLog.error(" SDK  paySuccess !! ");
	}
}
