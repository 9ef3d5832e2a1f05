/*
 * Server-side base for ExecuteService. asInterface turns an IBinder into an ExecuteService.
 * onTransact decodes transaction 1 in the layout ExecuteServiceProxy writes: the token, a presence
 * flag with the request, and then the callback binder. It then calls the subclass's execute and
 * writes an exception header, a flag and the result.
 */
package com.android.qikupaysdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ExecuteServiceStub extends Binder implements ExecuteService{

    /**
     * 获取远程接口。
     */
    public static ExecuteService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // If a local ExecuteService is registered on the binder under ExecuteServiceAIDL, it is
        // used directly with no Parcel round trip; any other binder is wrapped in a proxy.
        IInterface iin = obj.queryLocalInterface("com.android.qikupaysdk.aidl.ExecuteServiceAIDL");
        if (iin != null && iin instanceof ExecuteService) {
            return (ExecuteService) iin;
        }
        return new ExecuteServiceProxy(obj);
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.android.qikupaysdk.aidl.ExecuteServiceAIDL");
                return true;
            }
            case 1: {
                // Throws SecurityException when the caller's token is not ExecuteServiceAIDL, so a
                // client that does not match fails instead of being misread.
                data.enforceInterface("com.android.qikupaysdk.aidl.ExecuteServiceAIDL");
                ExecuteParams request;
                if (0 != data.readInt()) {
                    request = (ExecuteParams) ExecuteParams.CREATOR
                            .createFromParcel(data);
                } else {
                    request = null;
                }
                IBinder callback = data.readStrongBinder();
                CallBack callb;
                // The callback is resolved the same way as in asInterface: a local CallBack under
                // ICallBack is used directly, and any other binder is wrapped in CallBackProxy.
                if (callback != null) {
                    android.os.IInterface iin = callback
                            .queryLocalInterface("com.android.qikupaysdk.aidl.ICallBack");
                    if (iin != null && iin instanceof CallBack) {
                        callb = (CallBack) iin;
                    } else {
                        callb = new CallBackProxy(callback);
                    }
                } else {
                    callb = null;
                }

                ExecuteParams result = this.execute(request, callb);
                reply.writeNoException();
                if (null != result) {
                    reply.writeInt(1);
                    // ExecuteParams ignores the flags, so this writes the same bytes as the proxy
                    // expects.
                    result.writeToParcel(reply,
                            android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

}
