// Stand-in for Play services' GoogleApiManager (an R8-named copy no served AAR holds): it keeps the
// activities' connectionless lifecycle helpers (OooO0OO add, OooO0Oo remove) and is told when they start
// (OooO00o) or when a connection failed for them (Oooo00o). Connections are made by each GoogleApi
// stand-in itself, so a start has nothing to retry and a failure is only logged.
package com.google.android.gms.common.api.internal;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.LinkedHashSet;
import java.util.Set;

public class OooO0O0_2 {
    private static final OooO0O0_2 INSTANCE = new OooO0O0_2();
    private final Set<Object> helpers = new LinkedHashSet<>();

    public static OooO0O0_2 getInstance() {
        return INSTANCE;
    }

    public void OooO0OO(Object helper) {
        synchronized (helpers) {
            helpers.add(helper);
        }
    }

    public void OooO0Oo(Object helper) {
        synchronized (helpers) {
            helpers.remove(helper);
        }
    }

    public void OooO00o() {
    }

    public void Oooo00o(ConnectionResult result, int priority) {
        Log.w("GoogleApiManager", "connection failed: " + result + " (" + priority + ")");
    }
}
