/*
 * Keeps a private c6 instance and returns the shared d6 of oOO0O000.
 */
package com.google.android.gms.internal.cast;

public final class oOO0O00O {
    
    private static final c6 OooO00o = new oOO0();
    
    public static d6 OooO00o() {
        return oOO0O000.OooO00o;
    }
}
