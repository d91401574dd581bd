/*
 * Keeps a private c6 instance and returns the shared d6 of oO00O0o.
 */
package com.google.android.gms.internal.cast;

public final class oOo00OO0 {
    
    private static final c6 OooO00o = new oO00O0o0();
    
    public static d6 OooO00o() {
        return oO00O0o.OooO00o;
    }
}
