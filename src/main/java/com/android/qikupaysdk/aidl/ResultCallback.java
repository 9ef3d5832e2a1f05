package com.android.qikupaysdk.aidl;

/**
 * 支付后的回调
 *
 */
public interface ResultCallback {
    /**
     * @param orderId 订单编号
     * @param payResult 支付结果
     * @param isOK 是否支付成功
     */
    public void onResult(String orderId, String payResult,
                         boolean isOK);
}
