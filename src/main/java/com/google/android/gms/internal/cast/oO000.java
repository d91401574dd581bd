/*
 * A d6 singleton; oO000O0 returns OooO00o, and the private constructor prevents other instances.
 */
package com.google.android.gms.internal.cast;

final class oO000 implements d6 {
    static final d6 OooO00o = new oO000();

    private oO000() {
    }
}
