// Stand-in for Play services' API call base (an R8-named copy no served AAR holds; Google sign-in and its
// API manager can't be had here): one call queued on an API's connection, with the request id it was made for.
package com.google.android.gms.common.api.internal;

public abstract class o00000O0_2 {
    public final int requestId;

    public o00000O0_2(int requestId) {
        this.requestId = requestId;
    }
}
