// Stand-in for the Cast SDK's usage-analytics logger (an R8-named class no served AAR holds):
// analytics is not sent here, so OooO0Oo only takes the event.
package com.google.android.gms.internal.cast;

public final class x4 {
    private x4() {
    }

    public static void OooO0Oo(zzln event) {
    }
}
