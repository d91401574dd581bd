// Stand-in for the Cast SDK's app visibility listener (an R8-named interface no served AAR holds):
// OooO0O0 = the app came to the foreground, zza = it went to the background.
package com.google.android.gms.internal.cast;

public interface OooO0o_2 {
    void OooO0O0();

    void zza();
}
