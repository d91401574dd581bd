/*
 * Keeps one shared instance each of the number map and the verifier; only the verifier is handed
 * out, through OooO00o().
 */
package com.google.android.gms.internal.cast;

/**
 * A protobuf-lite enum of {@link l1}: its number map and its verifier.
 */
public final class b {
    private static final c6 OooO00o = new c6() {
    };
    private static final d6 verifier = new d6() {
    };

    public static d6 OooO00o() {
        return verifier;
    }
}
