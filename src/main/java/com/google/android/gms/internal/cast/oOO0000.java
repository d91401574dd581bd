/*
 * Keeps a private c6 instance and returns the shared d6 of oOO00000.
 */
package com.google.android.gms.internal.cast;

public final class oOO0000 {
    
    private static final c6 OooO00o = new oO();
    
    public static d6 OooO00o() {
        return oOO00000.OooO00o;
    }
}
