/*
 * A d6 singleton returned by oO00o0; its constructor is private.
 */
package com.google.android.gms.internal.cast;

final class oO00o00O implements d6 {
    static final d6 OooO00o = new oO00o00O();

    private oO00o00O() {
    }
}
