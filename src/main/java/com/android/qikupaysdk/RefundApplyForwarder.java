/*
 * Passes a refund-apply response straight on to QiKuPay.raCallback2Cp, unchanged.
 */
package com.android.qikupaysdk;

import com.android.qikupaysdk.response.RefoundApplyResponse;

public class RefundApplyForwarder {
    RefundApplyForwarder() {}

    public void refundApply(RefoundApplyResponse applyResponse) {
        QiKuPay.raCallback2Cp.refundApply(applyResponse);
    }
}
