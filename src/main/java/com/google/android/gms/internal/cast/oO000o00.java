/*
 * A d6 singleton that oO0O0OoO returns; its constructor is private.
 */
package com.google.android.gms.internal.cast;

final class oO000o00 implements d6 {
    static final d6 OooO00o = new oO000o00();

    private oO000o00() {
    }
}
