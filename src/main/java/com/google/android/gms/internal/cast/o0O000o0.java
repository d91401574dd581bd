/*
 * Holds a single shared d6 instance behind a private constructor.
 */
package com.google.android.gms.internal.cast;

final class o0O000o0 implements d6 {
	static final d6 OooO00o = new o0O000o0();
	
	private o0O000o0() {
	}
}
