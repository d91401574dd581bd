/*
 * Holds one shared d6 instance; the private constructor blocks others.
 */
package com.google.android.gms.internal.cast;

final class O0O0 implements d6 {
	static final d6 OooO00o = new O0O0();
	
	private O0O0() {
	}
}
