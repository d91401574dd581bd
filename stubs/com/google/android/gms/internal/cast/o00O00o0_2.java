// Stand-in for the Cast SDK's remote display client (an R8-named class no served AAR holds): a Play
// services client whose service is the remote display service; on this host it fails to connect as on
// a device without Play services.
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.OooO0o_2;
import com.google.android.gms.common.internal.OooO0OO_2;

import client.ClientSettings;

public final class o00O00o0_2 extends OooO0OO_2 {
    public o00O00o0_2(Context context, Looper looper, ClientSettings settings, OooO0o_2.OooO00o_2 callbacks,
                      OooO0o_2.OooO0O0_2 failedListener) {
        super(context, looper, 117, settings, callbacks, failedListener);
    }

    @Override
    protected IInterface OooOOOo(IBinder binder) {
        return binder == null ? null : new o00O0O0_2(binder);
    }

    @Override
    protected String OooOoo() {
        return "com.google.android.gms.cast.remote_display.ICastRemoteDisplayService";
    }

    @Override
    protected String OooOooO() {
        return "com.google.android.gms.cast.remote_display.service.START";
    }
}
