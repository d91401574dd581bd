/*
 * A d6 singleton that oO00Oo00 returns; it cannot be constructed elsewhere.
 */
package com.google.android.gms.internal.cast;

final class oO00OOo0 implements d6 {
    static final d6 OooO00o = new oO00OOo0();

    private oO00OOo0() {
    }
}
