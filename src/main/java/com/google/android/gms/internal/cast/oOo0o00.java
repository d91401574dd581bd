/*
 * Keeps a private oOOo0000 instance and returns the shared d6 of oOOo0O00.
 */
package com.google.android.gms.internal.cast;

public final class oOo0o00 {
    
    private static final c6 OooO00o = new oOOo0000();
    
    public static d6 OooO00o() {
        return oOOo0O00.OooO00o;
    }
}
