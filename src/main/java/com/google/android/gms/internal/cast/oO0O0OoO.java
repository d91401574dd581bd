/*
 * Keeps a private oO000Oo as its c6 and returns the oO000o00 d6 singleton.
 */
package com.google.android.gms.internal.cast;

public final class oO0O0OoO {
    private static final c6 OooO00o = new oO000Oo();

    public static d6 OooO00o() {
        return oO000o00.OooO00o;
    }
}
