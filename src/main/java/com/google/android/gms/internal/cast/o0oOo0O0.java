/*
 * A stateless d6 whose private constructor makes OooO00o its only instance.
 */
package com.google.android.gms.internal.cast;

final class o0oOo0O0 implements d6 {
    static final d6 OooO00o = new o0oOo0O0();

    private o0oOo0O0() {
    }
}
