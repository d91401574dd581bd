/*
 * Returns the shared o0OO00OO d6 instance and keeps a private oo0ooO.
 */
package com.google.android.gms.internal.cast;

public final class o0OO00o0 {
	private static final c6 OooO00o = new oo0ooO();
	
	public static d6 OooO00o() {
		return o0OO00OO.OooO00o;
	}
}
