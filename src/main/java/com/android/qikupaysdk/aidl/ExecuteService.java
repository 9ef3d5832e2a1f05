/*
 * Binder interface for one call that sends payment parameters with a result callback and returns
 * parameters.
 */
package com.android.qikupaysdk.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ExecuteService extends IInterface {
    public ExecuteParams execute(ExecuteParams request, CallBack callback)
            throws RemoteException;
}
