/*
 * Returns the shared o0O0o000 d6 instance and keeps a private oo0OOoo.
 */
package com.google.android.gms.internal.cast;

public final class o0O0o00O {
	private static final c6 OooO00o = new oo0OOoo();
	
	public static d6 OooO00o() {
		return o0O0o000.OooO00o;
	}
}
