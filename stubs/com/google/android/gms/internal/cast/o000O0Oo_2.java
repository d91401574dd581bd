// Stand-in for the Cast SDK's seek-aware UI controller (an R8-named class no served AAR holds): a view
// controller that is told when the user drags the seek bar (OooO0o) and to which position (OooO0oO).
package com.google.android.gms.internal.cast;

import app.cast.callback.SessionCallback;

public abstract class o000O0Oo_2 extends SessionCallback {
    public abstract void OooO0o(boolean seeking);

    public abstract void OooO0oO(long position);
}
