/*
 * Keeps a private c6 instance and returns the shared d6 of oOOO0O0o.
 */
package com.google.android.gms.internal.cast;

public final class oOOO0OO0 {
    
    private static final c6 OooO00o = new oOOO00o0();
    
    public static d6 OooO00o() {
        return oOOO0O0o.OooO00o;
    }
}
