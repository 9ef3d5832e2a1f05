/*
 * Dialog click handler for a failed response: it reports FAIL to the caller with the response code
 * behind a QIKUPAY_ prefix, then finishes the activity it was built with.
 */
package com.android.qikupaysdk;

import android.app.Activity;
import android.view.View;

import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.ui.MyClickListener;
import com.android.qikupaysdk.utils.ToolUtils;

final class FailDialogClickListener extends MyClickListener {

    private final BaseResponse response;
    private final Activity activity;

    FailDialogClickListener(BaseResponse response, Activity activity) {
        this.response = response;
        this.activity = activity;
    }

    @Override
    public void onDlgClick(View view) {
        // A RetCode of 12 is reported as QIKUPAY_12; the third argument is always false here.
        ToolUtils.dispatchRetCP("FAIL", "QIKUPAY_" + response.RetCode, false);
        activity.finish();
    }
}
