/*
 * A stateless d6 whose single instance sits in OooO00o behind a private constructor.
 */
package com.google.android.gms.internal.cast;

final class oO00O0o implements d6 {
    static final d6 OooO00o = new oO00O0o();

    private oO00O0o() {
    }
}
