/*
 * A stateless d6 whose private constructor leaves OooO00o as its single instance.
 */
package com.google.android.gms.internal.cast;

final class oO0OO00 implements d6 {
    static final d6 OooO00o = new oO0OO00();

    private oO0OO00() {
    }
}
