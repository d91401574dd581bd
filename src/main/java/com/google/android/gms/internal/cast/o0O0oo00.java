/*
 * Returns the shared o0oOo0O0 d6 instance and keeps a private o0O0o0.
 */
package com.google.android.gms.internal.cast;

public final class o0O0oo00 {
	private static final c6 OooO00o = new o0O0o0();
	
	public static d6 OooO00o() {
		return o0oOo0O0.OooO00o;
	}
}
