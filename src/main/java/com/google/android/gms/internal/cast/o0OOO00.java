/*
 * Holds a single shared d6 instance behind a private constructor.
 */
package com.google.android.gms.internal.cast;

final class o0OOO00 implements d6 {
	static final d6 OooO00o = new o0OOO00();
	
	private o0OOO00() {
	}
}
