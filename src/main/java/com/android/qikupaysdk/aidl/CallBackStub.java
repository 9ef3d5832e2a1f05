/*
 * Receives payment results sent over Binder and passes them to the subclass's onPayResult. The
 * constructor registers this object under the ICallBack descriptor, the same string that
 * onTransact answers and enforces.
 */
package com.android.qikupaysdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CallBackStub extends Binder implements CallBack{

    public CallBackStub() {
        this.attachInterface(this, "com.android.qikupaysdk.aidl.ICallBack");
    }

    public IBinder asBinder() {
        return (IBinder) this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.android.qikupaysdk.aidl.ICallBack");
                return true;
            case 1:
                data.enforceInterface("com.android.qikupaysdk.aidl.ICallBack");
                // Transaction 1 carries the order id and then the result string, so they must be
                // read in the order the sender wrote them.
                String orderId = data.readString();
                String closeResult = data.readString();
                this.onPayResult(orderId, closeResult);
                reply.writeNoException();
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
