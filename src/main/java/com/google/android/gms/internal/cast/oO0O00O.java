/*
 * A d6 singleton that oO0O00o0 returns; no other instances can be made.
 */
package com.google.android.gms.internal.cast;

final class oO0O00O implements d6 {
    static final d6 OooO00o = new oO0O00O();

    private oO0O00O() {
    }
}
