/*
 * Keeps a private oO00Oo0 as its c6 and returns the oOOoOOO0 d6.
 */
package com.google.android.gms.internal.cast;

public final class oO00o000 {
    private static final c6 OooO00o = new oO00Oo0();

    public static d6 OooO00o() {
        return oOOoOOO0.OooO00o;
    }
}
