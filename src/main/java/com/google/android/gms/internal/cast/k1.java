/*
 * The builder starts from l1.zzb, which x5 keeps as the default instance.
 */
package com.google.android.gms.internal.cast;

/**
 * Builder for {@link l1}.
 */
public final class k1 extends x5 implements e7 {
    k1(o0OoOoOo token) {
        super(l1.zzb);
    }
}
