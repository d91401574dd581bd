/*
 * Keeps a private oO00OOOo as its c6 and returns the oO00OOo0 d6.
 */
package com.google.android.gms.internal.cast;

public final class oO00Oo00 {
    private static final c6 OooO00o = new oO00OOOo();

    public static d6 OooO00o() {
        return oO00OOo0.OooO00o;
    }
}
