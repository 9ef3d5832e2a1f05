/*
 * Client-side proxy for ExecuteService. It packs the request and the callback's binder into a
 * Parcel, sends transaction 1 to the remote binder and unpacks the returned ExecuteParams,
 * recycling both Parcels in finally.
 */
package com.android.qikupaysdk.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ExecuteServiceProxy implements ExecuteService {

    private IBinder remote;

    ExecuteServiceProxy(IBinder obj) {
        remote = obj;
    }

    public ExecuteParams execute(ExecuteParams request, CallBack callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        ExecuteParams result;
        try {
            _data.writeInterfaceToken("com.android.qikupaysdk.aidl.ExecuteServiceAIDL");
            // A leading 1 or 0 tells the stub whether a request follows, which lets a null request
            // cross.
            if (null != request) {
                _data.writeInt(1);
                request.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // The callback travels as its binder so that the service can call onPayResult back;
            // null is sent when there is no callback.
            IBinder callbackBinder = callback == null ? null : callback.asBinder();
            _data.writeStrongBinder(callbackBinder);

            remote.transact(1, _data, _reply, 0);
            // Rethrows any exception the remote side wrote into the reply before the result flag
            // is read.
            _reply.readException();
            if (0 != _reply.readInt()) {
                result = (ExecuteParams) ExecuteParams.CREATOR.createFromParcel(_reply);
            } else {
                result = null;
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return result;
    }

    public IBinder asBinder() {
        return remote;
    }

}
