// Stand-in for the Cast SDK's IMediaRouterCallback binder proxy (an R8-named class no served AAR holds).
package com.google.android.gms.internal.cast;

import android.os.IBinder;

public final class Oooo000_2 extends OooO00o_2 implements Oooo0_2 {
    public Oooo000_2(IBinder remote) {
        super(remote, "com.google.android.gms.cast.framework.internal.IMediaRouterCallback");
    }
}
