/*
 * Keeps a private oO00000 as its c6 and returns the shared oO00000o d6.
 */
package com.google.android.gms.internal.cast;

public final class oO0000O {
    private static final c6 OooO00o = new oO00000();

    public static d6 OooO00o() {
        return oO00000o.OooO00o;
    }
}
