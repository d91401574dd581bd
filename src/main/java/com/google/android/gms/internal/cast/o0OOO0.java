/*
 * Returns the shared o0OOO00 d6 instance and keeps a private o0OO.
 */
package com.google.android.gms.internal.cast;

public final class o0OOO0 {
	private static final c6 OooO00o = new o0OO();
	
	public static d6 OooO00o() {
		return o0OOO00.OooO00o;
	}
}
