/*
 * Keeps a private oO0O0O0o as its c6 and returns the oOo0oooO d6.
 */
package com.google.android.gms.internal.cast;

public final class oO0O0Oo0 {
    private static final c6 OooO00o = new oO0O0O0o();

    public static d6 OooO00o() {
        return oOo0oooO.OooO00o;
    }
}
