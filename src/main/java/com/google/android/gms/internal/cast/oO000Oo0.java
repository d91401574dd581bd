/*
 * Keeps a private ooOOOOoo as its c6 and returns the oO0OOo0o d6 instance.
 */
package com.google.android.gms.internal.cast;

public final class oO000Oo0 {
    private static final c6 OooO00o = new ooOOOOoo();

    public static d6 OooO00o() {
        return oO0OOo0o.OooO00o;
    }
}
