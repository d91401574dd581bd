/*
 * Returns the shared o0OO0o d6 instance and keeps a private o0OO0o00.
 */
package com.google.android.gms.internal.cast;

public final class o0OO0oO0 {
	private static final c6 OooO00o = new o0OO0o00();
	
	public static d6 OooO00o() {
		return o0OO0o.OooO00o;
	}
}
