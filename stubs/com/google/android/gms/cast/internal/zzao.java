// Stand-in for the Cast SDK's "no current media session" exception (an R8-named class no served
// AAR holds): a media command sent while no receiver has a media session.
package com.google.android.gms.cast.internal;

public class zzao extends Exception {
    public zzao() {
        super("No current media session");
    }
}
