/*
 * Receives the result of the confirmation request that PayConfirmClickListener sends. onPreExecute
 * shows a non-cancelable progress dialog. onPostExeute either passes a return-code-0 response to
 * the activity's handler as message 1 or 2, or closes the dialog and shows an error. On the
 * success path the dialog stays open for PayConfirmHandler to dismiss.
 */
package com.android.qikupaysdk.third.yldaikou;

import android.app.ProgressDialog;
import android.os.Message;
import android.text.TextUtils;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PayStatusResponse;
import com.android.qikupaysdk.utils.SdkLog;

final class PayCallback implements ResponseListener {
	PayCallback(YLDKPayConfirmPActivity paramYLDKPayConfirmPActivity) {
		this.activity = paramYLDKPayConfirmPActivity;
	}
	private YLDKPayConfirmPActivity activity;

	@Override
	public void onPostExeute(BaseResponse paramBaseResponse) {
		SdkLog.debugTagged("YLDKPayConfirmPActivity", "payConfirm 协议执行结束 状态：" + paramBaseResponse.getRetCode());
		// Only return code 0 is treated as a payment response; its status then picks message 1
		// (status 1) or message 2 (any other status).
		if ((paramBaseResponse != null) && (paramBaseResponse.getRetCode()==0)){
			this.activity.payResponse = (PayStatusResponse)paramBaseResponse;
			// A non-empty payTransId is copied into the session singleton's trade number and into
			// payRequest.oldPayTransId; an empty one leaves both unchanged.
			if (!TextUtils.isEmpty(this.activity.payResponse.payTransId)) {
				BegSessionMessageRequest2.instance.setTradeNo(this.activity.payResponse.payTransId);
				this.activity.payRequest.oldPayTransId = this.activity.payResponse.payTransId;
			}
			if (this.activity.payResponse.status == 1) {
				Message localMessage = new Message();
				localMessage.what = 1;
				this.activity.handler.sendMessage(localMessage);
			}
			else {
				Message localMessage = new Message();
				localMessage.what = 2;
				this.activity.handler.sendMessage(localMessage);
			}
		}
		else if (-99 == paramBaseResponse.getRetCode()) {
			SdkLog.debugTagged("YLDKPayConfirmPActivity", "retry =" + this.activity.retryCount);
			if (this.activity.progressDialog != null)
				this.activity.progressDialog.dismiss();
			ErrorDialogHelper.showPayErrorDialog(this.activity.activity,
					paramBaseResponse.getErrorMsg());
		}
		else{
			if (this.activity.progressDialog != null)
				this.activity.progressDialog.dismiss();
			ErrorDialogHelper.showPayErrorDialog(this.activity.activity,
					paramBaseResponse.getErrorMsg());
		}
	}

	@Override
	public void onPreExecute()
	{
		// A new dialog is built only when none exists or the old one is hidden, so repeated sends
		// do not stack dialogs.
		if (this.activity.progressDialog == null || !this.activity.progressDialog.isShowing()){
			this.activity.progressDialog = new ProgressDialog(this.activity.activity);
			this.activity.progressDialog.setCancelable(false);
			activity.progressDialog.setMessage("正在支付...");
			this.activity.progressDialog.show();
		}
	}
}
