/*
 * A stateless d6 whose only instance, OooO00o, is returned by oO0O0O00.
 */
package com.google.android.gms.internal.cast;

final class oO0O0 implements d6 {
    static final d6 OooO00o = new oO0O0();

    private oO0O0() {
    }
}
