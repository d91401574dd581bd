/*
 * Keeps a private oO0O00 as its c6 and returns the oO0O00O d6.
 */
package com.google.android.gms.internal.cast;

public final class oO0O00o0 {
    private static final c6 OooO00o = new oO0O00();

    public static d6 OooO00o() {
        return oO0O00O.OooO00o;
    }
}
