/*
 * A stateless d6 whose private constructor leaves OooO00o as its single instance.
 */
package com.google.android.gms.internal.cast;

final class o0o0000 implements d6 {
    static final d6 OooO00o = new o0o0000();

    private o0o0000() {
    }
}
