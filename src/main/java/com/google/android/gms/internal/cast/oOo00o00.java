/*
 * Keeps a private oO0o0000 instance and returns the shared d6 of oO0oO000.
 */
package com.google.android.gms.internal.cast;

public final class oOo00o00 {
    
    private static final c6 OooO00o = new oO0o0000();
    
    public static d6 OooO00o() {
        return oO0oO000.OooO00o;
    }
}
