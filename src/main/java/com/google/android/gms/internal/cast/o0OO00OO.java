/*
 * Holds one shared d6 instance; no other instances can be made.
 */
package com.google.android.gms.internal.cast;

final class o0OO00OO implements d6 {
	static final d6 OooO00o = new o0OO00OO();
	
	private o0OO00OO() {
	}
}
