/*
 * Keeps a private c6 instance and returns the shared d6 of oO0OO00.
 */
package com.google.android.gms.internal.cast;

public final class oO0Oo0o0 {
    
    private static final c6 OooO00o = new ooo0o();
    
    public static d6 OooO00o() {
        return oO0OO00.OooO00o;
    }
}
