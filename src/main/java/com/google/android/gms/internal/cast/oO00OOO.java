/*
 * Keeps a private oO00O0oO as its c6 and returns the oO00OO0O d6 singleton.
 */
package com.google.android.gms.internal.cast;

public final class oO00OOO {
    private static final c6 OooO00o = new oO00O0oO();

    public static d6 OooO00o() {
        return oO00OO0O.OooO00o;
    }
}
