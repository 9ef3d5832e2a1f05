/*
 * Sends the payment confirmation once the phone field holds text. An empty trimmed phone shows the
 * "pay_input_error" toast and clears inputValid. Otherwise the trimmed phone goes into payRequest,
 * and the request goes out through RequestSender with a fresh PayCallback.
 */
package com.android.qikupaysdk.third.yldaikou;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.utils.EditTextUtil;
import com.android.qikupaysdk.utils.SdkLog;

/**
 * 绑卡支付监听
 *
 */
final class PayConfirmClickListener implements View.OnClickListener {
	private YLDKPayConfirmPActivity activity;

	PayConfirmClickListener(YLDKPayConfirmPActivity paramYLDKPayConfirmPActivity) {
		activity = paramYLDKPayConfirmPActivity;
	}
	@Override
	public void onClick(View paramView) {
		if (TextUtils.isEmpty(EditTextUtil.getTrimmedText(this.activity.phoneEdit))) {
			Toast.makeText(this.activity.activity, ResourceProvider.getText("pay_input_error"), Toast.LENGTH_SHORT).show();
			this.activity.inputValid = false;
		}
		else
		{
			this.activity.inputValid = true;
		}

		if(this.activity.inputValid){
			SdkLog.debugTagged("YLDKPayConfirmPActivity", "payConfirm协议开始");

			// The phone is set on the shared payRequest just before sending, so an edited number
			// replaces the one that came in the intent.
			this.activity.payRequest.phone = EditTextUtil.getTrimmedText(this.activity.phoneEdit);
			PayCallback paycallback = new PayCallback(activity);
			RequestSender.create().sendRequest(this.activity.activity, this.activity.payRequest, paycallback);
		}
	}
}
