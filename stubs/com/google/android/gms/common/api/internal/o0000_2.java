// Stand-in for Play services' GoogleApiLifecycleHelper base (an R8-named copy no served AAR holds): a
// lifecycle callback that knows whether its activity is started and passes its start (OooO0oo),
// resume (OooOO0) and stop (OooOO0O) on; a subclass hears about resolved (OooOOO) and failed
// (OooOOO0) connections.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.OooO00o_2;

import app.signin.LifecycleHost;

public abstract class o0000_2 extends LifecycleCallback {
    protected final OooO00o_2 availability;
    protected volatile boolean started;

    protected o0000_2(LifecycleHost fragment, OooO00o_2 availability) {
        super(fragment);
        this.availability = availability;
    }

    @Override
    public final void onStart() {
        OooO0oo();
    }

    @Override
    public final void onResume() {
        OooOO0();
    }

    @Override
    public final void onStop() {
        OooOO0O();
    }

    public void OooO0oo() {
        started = true;
    }

    public void OooOO0() {
    }

    public void OooOO0O() {
        started = false;
    }

    protected abstract void OooOOO();

    protected abstract void OooOOO0(ConnectionResult result, int priority);
}
