/*
 * Holds one shared d6 instance; the private constructor blocks others.
 */
package com.google.android.gms.internal.cast;

final class o0O00OO implements d6 {
	static final d6 OooO00o = new o0O00OO();
	
	private o0O00OO() {
	}
}
