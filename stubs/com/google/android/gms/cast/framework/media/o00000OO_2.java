// Stand-in for the Cast framework's media request base (an R8-named pending result no served AAR
// holds): a command on the remote media client that runs once, and the failure it ended with.
package com.google.android.gms.cast.framework.media;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.zzao;

public abstract class o00000OO_2 {
    protected final OooO_2 owner;
    @Nullable private Exception failure;

    protected o00000OO_2(OooO_2 owner, boolean fromListener) {
        this.owner = owner;
    }

    protected abstract void OooOO0o() throws zzao;

    /** The request, as the channel keeps it to report back. */
    protected final o00000OO_2 OooOOO0() {
        return this;
    }

    public final void OooOOO(Exception failure) {
        this.failure = failure;
    }
}
