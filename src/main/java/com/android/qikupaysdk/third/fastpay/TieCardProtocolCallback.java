/*
 * Handles the unbind request of FastPayTieCardActivity. onPreExecute shows a non-cancelable
 * progress dialog unless the static isBusy flag is already set. On success, onPostExeute stores
 * the UnBindResponse and closes both the progress dialog and the confirmation dialog. When the
 * unbind flag is "1", it also sets SdkConfig.minApkVersionReady, refreshes the screen through
 * flashUI and shows a success toast. Code -99 calls removeTieCard again while retryCount lasts,
 * and any other failure closes the progress dialog and shows the error.
 */
package com.android.qikupaysdk.third.fastpay;

import android.app.ProgressDialog;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.UnBindResponse;
import com.android.qikupaysdk.utils.SdkLog;

final class TieCardProtocolCallback implements ResponseListener {
    private FastPayTieCardActivity activity;

    TieCardProtocolCallback(FastPayTieCardActivity host) {
        this.activity = host;
    }

    @Override
    public final void onPostExeute(BaseResponse response) {
        SdkLog.debugTagged("FastPayTieCardActivity",
                "TieCardPay \u534f\u8bae\u6267\u884c\u7ed3\u675f \u72b6\u6001\uff1a" + response.getRetCode());
        if ((response != null) && (response.getRetCode() == 0)) {
            this.activity.removeResponse = ((UnBindResponse) response);
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
                FastPayTieCardActivity.isBusy = false;
            }
            if (this.activity.dialog != null) {
                this.activity.dialog.dismiss();
            }
            // Only a flag of "1" counts as unbound; any other value closes the dialogs with no
            // refresh and no toast.
            if (this.activity.removeResponse.getUnBindFlag().equals("1")) {
                SdkConfig.minApkVersionReady = true;
                FastPayTieCardActivity.flashUI(this.activity);
                ErrorDialogHelper.showToast(this.activity.activity, "解绑成功");
            }
        } else if (-99 == response.getRetCode()) {
            SdkLog.debugTagged("FastPayTieCardActivity", "retry =" + this.activity.retryCount);
            // Starting from 3, up to three more removal requests are sent; at 0 the counter is
            // reset to 3 and the error is shown.
            if (this.activity.retryCount > 0) {
                this.activity.retryCount = this.activity.retryCount - 1;
                FastPayTieCardActivity.removeTieCard(this.activity);
            } else if (this.activity.retryCount == 0) {
                this.activity.retryCount = 3;
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    FastPayTieCardActivity.isBusy = false;
                }
                ErrorDialogHelper.showToast(this.activity.activity, response.getErrorMsg());
            }
        } else {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
                FastPayTieCardActivity.isBusy = false;
            }
            ErrorDialogHelper.showToast(this.activity.activity, response.getErrorMsg());
        }
    }

    @Override
    public final void onPreExecute() {
        // The isBusy flag stops a retry from opening a second dialog when it passes through
        // onPreExecute again.
        if (!FastPayTieCardActivity.isBusy) {
            this.activity.progressDialog = new ProgressDialog(this.activity.activity);
            this.activity.progressDialog.setCancelable(false);
            this.activity.progressDialog.setMessage("正在解绑,请稍侯...");
            this.activity.progressDialog.show();
            FastPayTieCardActivity.isBusy = true;
        }
    }
}
