/*
 * o00 calls zza once after building an implementation and reads OooO0O0 later.
 */
package com.google.android.gms.internal.cast;

public interface o0O0ooO {
	boolean OooO0O0();
	void zza();
}
