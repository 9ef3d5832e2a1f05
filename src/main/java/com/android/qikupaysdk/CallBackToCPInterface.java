/*
 * Receives the final outcome of a payment, keyed by order id, together with a message.
 */
package com.android.qikupaysdk;

/**
 * 支付结果回调给接入方（CP）
 */
public interface CallBackToCPInterface {

    void paySuccess(String orderId, String msg);

    void payFail(String orderId, String msg);
}
