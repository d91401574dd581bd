// Stand-in for the Cast SDK's loader of the Cast framework module (an R8-named class no served AAR
// holds). The module comes with Google Play services, which this host does not have: each factory
// answers null, as the SDK does when the module cannot be loaded, and the callers then work without a
// remote side.
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.util.Log;

import app.cast.bitmap.IFetchBitmapTask;
import app.cast.framework.ICastSession;
import app.cast.framework.ISession;

public final class OooOO0_2 {
    private static final String TAG = "CastDynamiteModule";

    private OooOO0_2() {
    }

    /** newSessionImpl: the remote side of a session. */
    public static ISession OooO0Oo(Context context, String category, String namespace, Object listener) {
        Log.d(TAG, "Unable to call newSessionImpl: the Cast framework module is not available");
        return null;
    }

    /** newCastSessionImpl: the remote side of a cast session. */
    public static ICastSession OooO0O0(Context context, Object castOptions, Object sessionWrapper, Object callback) {
        Log.d(TAG, "Unable to call newCastSessionImpl: the Cast framework module is not available");
        return null;
    }

    /** newFetchBitmapTaskImpl: the remote bitmap fetcher. */
    public static IFetchBitmapTask OooO0o0(Context context, Object task, Object progressCallback, int width,
                                          int height, boolean flag, long maxBytes, int maxRetries,
                                          int initialBackoffMs, int timeoutMs) {
        Log.d(TAG, "Unable to call newFetchBitmapTaskImpl: the Cast framework module is not available");
        return null;
    }
}
