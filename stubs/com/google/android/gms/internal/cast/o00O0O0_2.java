// Stand-in for the Cast SDK's remote display service binder proxy (an R8-named class no served AAR
// holds): o00000oO asks the service to end the display session, answering on the callbacks.
package com.google.android.gms.internal.cast;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class o00O0O0_2 extends OooO00o_2 {
    public o00O0O0_2(IBinder remote) {
        super(remote, "com.google.android.gms.cast.remote_display.ICastRemoteDisplayService");
    }

    public void o00000oO(o00O0_2 callbacks) throws RemoteException {
        Parcel data = OooOOOo();
        o0000O0_2.OooO0o0(data, callbacks);
        o00000o0(6, data);
    }
}
