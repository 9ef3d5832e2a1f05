/*
 * Binder interface that hands the payment result for one order back to the caller.
 */
package com.android.qikupaysdk.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 支付结果回调AIDL
 *
 */
public interface CallBack extends IInterface {
    public void onPayResult(String orderId, String payResult) throws RemoteException ;
}
