// Stand-in for Play services' GoogleApiAvailability (an R8-named copy no served AAR holds): the one
// instance (OooOO0O = getInstance). There is no Play services app here, so nothing is available.
package com.google.android.gms.common;

import android.content.Context;

public class OooO00o_2 {
    private static final OooO00o_2 INSTANCE = new OooO00o_2();

    public static OooO00o_2 OooOO0O() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // The context is ignored here, whereas Play services checks the app installed on the
        // device.
        return ConnectionResult.SERVICE_MISSING;
    }
}
