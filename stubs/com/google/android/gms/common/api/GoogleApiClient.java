// Stand-in for Play services' GoogleApiClient (not served here): the connected API client. The tree only
// subclasses it for connectionless APIs, where each call is unsupported; OooO00o = getLooper.
package com.google.android.gms.common.api;

import android.os.Looper;

public abstract class GoogleApiClient {
    public Looper OooO00o() {
        throw new UnsupportedOperationException();
    }
}
