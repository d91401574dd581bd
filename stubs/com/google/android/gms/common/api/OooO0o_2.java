// Stand-in for Play services' GoogleApiClient listener types (an R8-named copy no served AAR holds):
// OooO00o_2 = ConnectionCallbacks (OooOOOo onConnected, OooOo0 onConnectionSuspended),
// OooO0O0_2 = OnConnectionFailedListener (OooOo0O onConnectionFailed).
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class OooO0o_2 {
    public interface OooO00o_2 {
        void OooOOOo(Bundle connectionHint);

        void OooOo0(int cause);
    }

    public interface OooO0O0_2 {
        void OooOo0O(ConnectionResult result);
    }
}
