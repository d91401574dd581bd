/*
 * Keeps a private oO0OOO00 as its c6 and returns the oO00o00O d6 singleton.
 */
package com.google.android.gms.internal.cast;

public final class oO00o0 {
    private static final c6 OooO00o = new oO0OOO00();

    public static d6 OooO00o() {
        return oO00o00O.OooO00o;
    }
}
