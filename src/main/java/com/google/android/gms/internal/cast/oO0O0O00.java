/*
 * Keeps a private oO0O00oO as its c6 and returns the oO0O0 d6 singleton.
 */
package com.google.android.gms.internal.cast;

public final class oO0O0O00 {
    private static final c6 OooO00o = new oO0O00oO();

    public static d6 OooO00o() {
        return oO0O0.OooO00o;
    }
}
