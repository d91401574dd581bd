/*
 * Keeps a private oOo00o0o as its c6 and returns the oOo00ooO d6.
 */
package com.google.android.gms.internal.cast;

public final class oO0OO00o {
    private static final c6 OooO00o = new oOo00o0o();

    public static d6 OooO00o() {
        return oOo00ooO.OooO00o;
    }
}
