/*
 * Binder proxy for the callback. onPayResult marshals the interface token, order id and result,
 * sends transaction 1 synchronously (flags 0), and rethrows any exception the remote side wrote
 * into the reply.
 */
package com.android.qikupaysdk.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of CallBack; it writes exactly what CallBackStub code 1 reads, in the same order.
 */
final class CallBackProxy implements CallBack {

    private IBinder remote;

    CallBackProxy(IBinder obj) {
        remote = obj;
    }

    public void onPayResult(String orderId, String payResult) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.android.qikupaysdk.aidl.ICallBack");
            _data.writeString(orderId);
            _data.writeString(payResult);
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            // Both parcels go back to the pool even when transact or readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    public IBinder asBinder() {
        return remote;
    }
}
