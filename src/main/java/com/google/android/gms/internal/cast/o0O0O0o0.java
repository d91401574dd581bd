/*
 * Returns the shared o0O0O0Oo d6 instance and keeps a private o0O0oo0o.
 */
package com.google.android.gms.internal.cast;

public final class o0O0O0o0 {
	private static final c6 OooO00o = new o0O0oo0o();
	
	public static d6 OooO00o() {
		return o0O0O0Oo.OooO00o;
	}
}
