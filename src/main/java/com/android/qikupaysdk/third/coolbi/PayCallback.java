/*
 * Listens to the virtual-coin pay request for CoolPayActivity. onPreExecute shows a progress
 * dialog that cannot be cancelled, unless the static CoolPayActivity.isQuerying flag shows one is
 * already up, and then sets that flag. On failure onPostExeute closes the dialog, clears the flag
 * and shows the server's error message as a toast. On success it records the transaction id and
 * posts message 0 to the activity's handler, leaving the dialog open.
 */
package com.android.qikupaysdk.third.coolbi;

import android.app.ProgressDialog;
import android.os.Message;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PayMessageResponse;
import com.android.qikupaysdk.utils.SdkLog;

final class PayCallback implements ResponseListener {
    private CoolPayActivity activity;

    PayCallback(CoolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPostExeute(BaseResponse response) {
        SdkLog.debugTagged("CoolPayActivity",
                "pay 协议执行结束 状态：" + response.getRetCode());
        if (response == null || response.getRetCode() != 0) {
            // Code 106, code 219 and every other non-zero code take the same steps: close the
            // dialog, clear the flag and show the error text.
            if (response != null && 106 == response.getRetCode()) {
                // The flag is cleared only together with a dialog dismissal, so it stays set when
                // no dialog exists.
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    CoolPayActivity.isQuerying = false;
                }
                ErrorDialogHelper.showToast(this.activity.activity, response.getErrorMsg());
            } else if (response == null || 219 != response.getRetCode()) {
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    CoolPayActivity.isQuerying = false;
                }
                ErrorDialogHelper.showToast(this.activity.activity, response.getErrorMsg());
            } else {
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    CoolPayActivity.isQuerying = false;
                }
                ErrorDialogHelper.showToast(this.activity.activity, response.getErrorMsg());
            }
            return;
        }
        // A zero return code is expected only on a PayMessageResponse; any other subclass would
        // make this cast fail.
        PayMessageResponse pmr = (PayMessageResponse) response;
        // Written into the shared BegSessionMessageRequest2 instance, where it replaces any
        // earlier order number.
        BegSessionMessageRequest2.instance.setOrderNo(pmr.getPayTransId());
        SdkLog.debugTagged("CoolPayActivity", "虚拟币支付成功");
        Message msg = new Message();
        msg.what = 0;
        msg.obj = String.valueOf(0);
        this.activity.handler.sendMessage(msg);
    }

    @Override
    public final void onPreExecute() {
        if (!CoolPayActivity.isQuerying) {
            this.activity.progressDialog = new ProgressDialog(
                    this.activity.activity, ProgressDialog.THEME_HOLO_LIGHT);
            this.activity.progressDialog.setCancelable(false);
            this.activity.progressDialog.setMessage("正在支付,请稍侯...");
            this.activity.progressDialog.show();
            CoolPayActivity.isQuerying = true;
        }
    }
}
