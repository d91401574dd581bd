package com.google.android.gms.internal.cast;

/**
 * Builder for {@link o0oO0O0o}.
 */
public final class o0O00o00 extends x5 implements e7 {
	o0O00o00(o0OoOoOo token) {
		super(o0oO0O0o.zzb);
	}
}
