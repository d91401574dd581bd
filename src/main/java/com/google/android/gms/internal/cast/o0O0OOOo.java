/*
 * Returns the shared o0O0OOO0 d6 instance and keeps a private o0O0OO0.
 */
package com.google.android.gms.internal.cast;

public final class o0O0OOOo {
	private static final c6 OooO00o = new o0O0OO0();
	
	public static d6 OooO00o() {
		return o0O0OOO0.OooO00o;
	}
}
