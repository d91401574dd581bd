/*
 * Builds an x5 seeded with the o0oO0Ooo default instance zzb; the o0OoOoOo argument is not read.
 */
package com.google.android.gms.internal.cast;

public final class o0OoO00O extends x5 implements e7 {
    o0OoO00O(o0OoOoOo marker) {
        super(o0oO0Ooo.zzb);
    }
}
