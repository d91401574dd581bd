// Stand-in for the Cast SDK's deprecated remote display API object (an R8-named class no served AAR
// holds): it only keeps the API it belongs to; the display is started through CastRemoteDisplayClient.
package com.google.android.gms.internal.cast;

import com.google.android.gms.common.api.OooO00o_2;

import cast.LegacyListener;

public final class o00O00OO_2 implements LegacyListener {
    private final OooO00o_2<?> api;

    public o00O00OO_2(OooO00o_2<?> api) {
        this.api = api;
    }
}
