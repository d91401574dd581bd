/*
 * Keeps a private c6 instance and returns the shared d6 of oOOOoo00.
 */
package com.google.android.gms.internal.cast;

public final class oOOOOo0O {
    
    private static final c6 OooO00o = new oOOO0OOO();
    
    public static d6 OooO00o() {
        return oOOOoo00.OooO00o;
    }
}
