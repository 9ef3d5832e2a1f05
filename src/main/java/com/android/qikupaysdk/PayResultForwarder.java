/*
 * Result callback that forwards to QiKuPay.callback2Cp: paySuccess when isAddOrCharge is true,
 * otherwise payFail, passing result and code unchanged.
 */
package com.android.qikupaysdk;

import com.android.qikupaysdk.aidl.ResultCallback;

final class PayResultForwarder implements ResultCallback {
    PayResultForwarder() {
    }

    @Override
    public void onResult(String result, String resultCode, boolean isAddOrCharge) {
        if (isAddOrCharge) {
            QiKuPay.callback2Cp.paySuccess(result, resultCode);
        } else {
            QiKuPay.callback2Cp.payFail(result, resultCode);
        }

    }
}
