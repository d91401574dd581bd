/*
 * Keeps a private o0OO0 instance typed as c6 and returns the shared d6 from o0OO0O0.
 */
package com.google.android.gms.internal.cast;

public final class o0OOooO0 {
    private static final c6 OooO00o = new o0OO0();

    public static d6 OooO00o() {
        return o0OO0O0.OooO00o;
    }
}
