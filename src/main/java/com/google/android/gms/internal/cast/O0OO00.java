/*
 * Returns the shared O0O0 d6 instance and keeps a private c6.
 */
package com.google.android.gms.internal.cast;

public final class O0OO00 {
	private static final c6 OooO00o = new O0000000();
	
	public static d6 OooO00o() {
		return O0O0.OooO00o;
	}
}
