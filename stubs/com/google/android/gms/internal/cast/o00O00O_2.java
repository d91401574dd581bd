// Stand-in for the Cast SDK's network monitor before API 23 (an R8-named class no served AAR holds):
// it watches nothing and never reports a network.
package com.google.android.gms.internal.cast;

public final class o00O00O_2 implements o0O0ooO {
    @Override
    public boolean OooO0O0() {
        return false;
    }

    @Override
    public void zza() {
    }
}
