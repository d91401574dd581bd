/*
 * Returns the shared o0OOOO00 d6 instance and keeps a private o0OOO0OO.
 */
package com.google.android.gms.internal.cast;

public final class o0OOOO0o {
	private static final c6 OooO00o = new o0OOO0OO();
	
	public static d6 OooO00o() {
		return o0OOOO00.OooO00o;
	}
}
