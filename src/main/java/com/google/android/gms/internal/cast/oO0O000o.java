/*
 * Keeps a private oO0 as its c6 and returns the oO0O000 d6 singleton.
 */
package com.google.android.gms.internal.cast;

public final class oO0O000o {
    private static final c6 OooO00o = new oO0();

    public static d6 OooO00o() {
        return oO0O000.OooO00o;
    }
}
