/*
 * Keeps a private oO0000Oo instance and returns the oO000 d6 singleton.
 */
package com.google.android.gms.internal.cast;

public final class oO000O0 {
    private static final c6 OooO00o = new oO0000Oo();

    public static d6 OooO00o() {
        return oO000.OooO00o;
    }
}
