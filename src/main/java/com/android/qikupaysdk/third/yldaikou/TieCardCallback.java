/*
 * Listener for the bind-card request. On RetCode 0 it forwards the trimmed card number, ID number,
 * name and phone the user typed, with the bank name and bank list, to YLDKPayConfirmPActivity and
 * closes the bind screen. On -99 it resends the same request while activity.retryCount is above 0.
 * Any other result resets the count and shows an error dialog.
 */
package com.android.qikupaysdk.third.yldaikou;

import android.app.ProgressDialog;
import android.content.Intent;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.utils.EditTextUtil;
import com.android.qikupaysdk.utils.SdkLog;

/**
 * 绑定银行卡协议回调: a bound card goes on to the withholding confirm screen with the card the user
 * entered; -99 resends while retries are left.
 */
final class TieCardCallback implements ResponseListener {
	private YLDKTieCardActivity activity;

	TieCardCallback(YLDKTieCardActivity paramYLDKTieCardActivity) {
		this.activity = paramYLDKTieCardActivity;
	}

	@Override
	public void onPostExeute(BaseResponse paramBaseResponse) {
		SdkLog.debugTagged("YLDKTieCardActivity", "tieCard 协议执行结束 状态：" + paramBaseResponse.getRetCode());
		if ((paramBaseResponse != null) && (paramBaseResponse.getRetCode() == 0)) {
			if (this.activity.progressDialog != null)
				this.activity.progressDialog.dismiss();
			Intent intent = new Intent(this.activity.activity, YLDKPayConfirmPActivity.class);
			intent.putExtra("CardId", EditTextUtil.getTrimmedText(this.activity.cardNoEdit));
			intent.putExtra("BankName", this.activity.bankNameText.getText().toString());
			intent.putExtra("IdCard", EditTextUtil.getTrimmedText(this.activity.idCardEdit));
			intent.putExtra("Name", EditTextUtil.getTrimmedText(this.activity.holderNameEdit));
			intent.putExtra("Phone", EditTextUtil.getTrimmedText(this.activity.phoneEdit));
			intent.putStringArrayListExtra("SupportCardList", this.activity.bankList);
			this.activity.activity.startActivity(intent);
			this.activity.finish();
		} else if (-99 == paramBaseResponse.getRetCode() && this.activity.retryCount > 0) {
			SdkLog.debugTagged("YLDKTieCardActivity", "retry =" + this.activity.retryCount);
			this.activity.retryCount--;
			// Resends with this same listener, so a count of 3 allows up to three resends before
			// the error path. The dialog stays up because onPreExecute reuses one that is already
			// showing.
			RequestSender.create().sendRequest(this.activity.activity, this.activity.tieCardRequest, this);
		} else {
			// Restored to 3 so that the next attempt starts with full retries.
			this.activity.retryCount = 3;
			if (this.activity.progressDialog != null)
				this.activity.progressDialog.dismiss();
			ErrorDialogHelper.showPayErrorDialog(this.activity.activity, paramBaseResponse.getErrorMsg());
		}
	}

	@Override
	public void onPreExecute() {
		// A new dialog is made only when none is showing, and the user cannot cancel it while
		// binding runs.
		if (this.activity.progressDialog == null || !this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog = new ProgressDialog(this.activity.activity);
			this.activity.progressDialog.setCancelable(false);
			this.activity.progressDialog.setMessage("正在绑定...");
			this.activity.progressDialog.show();
		}
	}
}
