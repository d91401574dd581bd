/*
 * Keeps a private c6 instance and returns the shared d6 of o0o0000.
 */
package com.google.android.gms.internal.cast;

public final class oO0Oo {

    private static final c6 OooO00o = new o0OOo000();
    
    public static d6 OooO00o() {
        return o0o0000.OooO00o;
    }
}
