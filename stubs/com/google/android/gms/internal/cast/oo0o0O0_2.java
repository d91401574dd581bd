// Stand-in for the Cast SDK's PendingIntent flag helper (an R8-named class no served AAR holds):
// OooO00o is the immutability flag that PendingIntents need from API 31 on.
package com.google.android.gms.internal.cast;

import android.app.PendingIntent;
import android.os.Build;

public final class oo0o0O0_2 {
    public static final int OooO00o = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : 0;

    private oo0o0O0_2() {
    }
}
