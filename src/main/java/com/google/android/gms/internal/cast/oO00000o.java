/*
 * A stateless d6 singleton exposed through OooO00o and returned by oO0000O.
 */
package com.google.android.gms.internal.cast;

final class oO00000o implements d6 {
    static final d6 OooO00o = new oO00000o();

    private oO00000o() {
    }
}
