/*
 * Keeps a private c6 instance and returns the shared d6 of oOO000o.
 */
package com.google.android.gms.internal.cast;

public final class oOO00 {
    
    private static final c6 OooO00o = new oOO000();
    
    public static d6 OooO00o() {
        return oOO000o.OooO00o;
    }
}
