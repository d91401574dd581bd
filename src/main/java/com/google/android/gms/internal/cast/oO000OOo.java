/*
 * Keeps a private oO0OoOO0 as its c6 and returns the oO0Oo0oo d6 singleton.
 */
package com.google.android.gms.internal.cast;

public final class oO000OOo {
    private static final c6 OooO00o = new oO0OoOO0();

    public static d6 OooO00o() {
        return oO0Oo0oo.OooO00o;
    }
}
