/*
 * Holds one shared d6 instance; the private constructor blocks others.
 */
package com.google.android.gms.internal.cast;

final class o0OO0o implements d6 {
	static final d6 OooO00o = new o0OO0o();
	
	private o0OO0o() {
	}
}
