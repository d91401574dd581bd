/*
 * A d6 singleton returned by oO0O000o behind a private constructor.
 */
package com.google.android.gms.internal.cast;

final class oO0O000 implements d6 {
    static final d6 OooO00o = new oO0O000();

    private oO0O000() {
    }
}
