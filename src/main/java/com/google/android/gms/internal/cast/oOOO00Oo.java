/*
 * Keeps a private c6 instance and returns the shared d6 of oOOO00.
 */
package com.google.android.gms.internal.cast;

public final class oOOO00Oo {
    
    private static final c6 OooO00o = new oOO();
    
    public static d6 OooO00o() {
        return oOOO00.OooO00o;
    }
}
