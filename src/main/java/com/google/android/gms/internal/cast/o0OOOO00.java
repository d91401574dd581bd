/*
 * Holds one shared d6 instance; no other instances can be made.
 */
package com.google.android.gms.internal.cast;

final class o0OOOO00 implements d6 {
	static final d6 OooO00o = new o0OOOO00();
	
	private o0OOOO00() {
	}
}
