/*
 * Passes a refund-query response straight on to QiKuPay.rqCallback2Cp, unchanged and on the
 * caller's thread.
 */
package com.android.qikupaysdk;

import com.android.qikupaysdk.response.RefoundQueryResponse;

public class RefundQueryForwarder {
        RefundQueryForwarder() {}

        public void refundQuery(RefoundQueryResponse queryResponse) {
                QiKuPay.rqCallback2Cp.refundQuery(queryResponse);
        }
}
