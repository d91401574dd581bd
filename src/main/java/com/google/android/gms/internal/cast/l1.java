/*
 * Message class whose OooOO0o answers runtime requests by index. It returns the zzh flag, new
 * instances, the shared default in zzb, or message info built from an object table. Any other
 * index sets the flag.
 */
package com.google.android.gms.internal.cast;

/**
 * Generated protobuf message.
 */
public final class l1 extends z5 implements e7 {
	static final l1 zzb;
	private int zzd;
	private int zze;
	private int zzf;
	private int zzg;
	private byte zzh = 2;
	
	@Override
	protected final Object OooOO0o(int methodToInvoke, Object arg1, Object arg2) {
		// Indexes start at 1, so subtracting 1 maps them onto cases 0 to 5. Index 1 and any
		// unlisted value fall to default.
		switch(methodToInvoke - 1) {
			default: {
				byte memoizedIsInitialized;
				if(arg1 == null)
					memoizedIsInitialized = 0;
				else
					memoizedIsInitialized = 1;
				// zzh starts at 2 and becomes 1 when arg1 is non-null, 0 when it is null.
				this.zzh = memoizedIsInitialized;
				return null;
			}
			case 0: {
				return this.zzh;
			}
			case 4: {
				return new k1(null);
			}
			case 5: {
				return zzb;
			}
			case 3: {
				return new l1();
			}
			case 2: {
				final Object[] objects = { "", "", oO00o0.OooO00o(), "", "" , b.OooO00o()};
				return z5.OooO0o0(zzb, "", objects);
			}
		}
		
	}
	
	static {
		zzb = new l1();
		// Hands the class and its default instance to z5.OooO0oo once, when the class loads.
		z5.OooO0oo(l1.class, zzb);
	}
	
	private l1() {
	}
}
