/*
 * A d6 singleton returned by oO00OOO, with a private constructor.
 */
package com.google.android.gms.internal.cast;

final class oO00OO0O implements d6 {
    static final d6 OooO00o = new oO00OO0O();

    private oO00OO0O() {
    }
}
