// Stand-in for the Cast SDK's IMediaRouterCallback binder interface (an R8-named class no served AAR
// holds): a route event listener handed to the media router.
package com.google.android.gms.internal.cast;

import android.os.IInterface;

public interface Oooo0_2 extends IInterface {
}
