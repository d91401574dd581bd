// Stand-in for the Cast SDK's internal binder stub base (an R8-named class no served AAR holds): the
// app's remote2.RemoteStub under the name the tree's stubs extend; calls go to OooOOOo.
package com.google.android.gms.internal.cast;

import android.os.Parcel;
import android.os.RemoteException;

import remote2.RemoteStub;

public class o00oO0o_2 extends RemoteStub {
    protected o00oO0o_2(String descriptor) {
        super(descriptor);
    }

    /** Handles one call; false for a code this interface does not know. */
    protected boolean OooOOOo(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return OooOOOo(code, data, reply, flags);
    }
}
