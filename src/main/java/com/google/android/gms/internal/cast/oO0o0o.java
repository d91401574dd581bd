/*
 * Keeps a private c6 instance and returns the shared d6 of oO0Ooooo.
 */
package com.google.android.gms.internal.cast;

public final class oO0o0o {
    
    private static final c6 OooO00o = new oO000O0O();
    
    public static d6 OooO00o() {
        return oO0Ooooo.OooO00o;
    }
}
