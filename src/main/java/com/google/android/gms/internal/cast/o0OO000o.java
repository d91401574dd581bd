package com.google.android.gms.internal.cast;

/**
 * Forwards both callbacks to {@link oO0OO0O} with true or false.
 */
public final class o0OO000o implements OooO0o_2 {
	final oO0OO0O OooO00o;
	
	@Override
	public final void OooO0O0() {
		oO0OO0O.OooOOo(OooO00o, false);
	}
	
	@Override
	public final void zza() {
		oO0OO0O.OooOOo(OooO00o, true);
	}
	
	public o0OO000o(oO0OO0O target) {
		this.OooO00o = target;
	}
}
