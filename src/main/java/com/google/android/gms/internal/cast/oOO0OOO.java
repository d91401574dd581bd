/*
 * Keeps a private c6 instance and returns the shared d6 of oOO0OO.
 */
package com.google.android.gms.internal.cast;

public final class oOO0OOO {
    
    private static final c6 OooO00o = new oOO0OO0O();
    
    public static d6 OooO00o() {
        return oOO0OO.OooO00o;
    }
}
