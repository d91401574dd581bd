/*
 * Keeps a private c6 instance and returns the shared d6 of oOo0000O.
 */
package com.google.android.gms.internal.cast;

public final class oOo000o0 {
    
    private static final c6 OooO00o = new oOo000Oo();
    
    public static d6 OooO00o() {
        return oOo0000O.OooO00o;
    }
}
