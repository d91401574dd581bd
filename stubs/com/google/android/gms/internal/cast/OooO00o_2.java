// Stand-in for the Cast SDK's internal binder proxy base (an R8-named class no served AAR holds): the
// app's remote2.RemoteProxy under the name the tree's proxies extend, plus the void and one-way calls.
package com.google.android.gms.internal.cast;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import remote2.RemoteProxy;

public class OooO00o_2 extends RemoteProxy {
    protected OooO00o_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    /** A new request parcel that starts with the interface token. */
    protected final Parcel OooOOOo() {
        return obtainParcelWithToken();
    }

    /** Sends the call and returns the reply (the caller recycles it); rethrows the remote exception. */
    protected final Parcel OooOo0(int code, Parcel data) throws RemoteException {
        return transactAndReadException(code, data);
    }

    /** Sends a call that returns nothing; rethrows the remote exception. */
    protected final void OooOo0O(int code, Parcel data) throws RemoteException {
        transactAndReadException(code, data).recycle();
    }

    /** Sends a one-way call: no reply, no wait. */
    protected final void o00000o0(int code, Parcel data) throws RemoteException {
        try {
            asBinder().transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
