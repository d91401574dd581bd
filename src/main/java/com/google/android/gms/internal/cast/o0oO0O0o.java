/*
 * Defines a z5 subclass with six int fields and an o0oO0Ooo field, registered with z5 under its
 * default instance zzb when the class loads. OooOO0o answers base-class requests from that
 * default.
 */
package com.google.android.gms.internal.cast;

public final class o0oO0O0o extends z5 implements e7 {
    static final o0oO0O0o zzb = new o0oO0O0o();
    private int zzd;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzh;
    private o0oO0Ooo zzi;
    private int zzj;

    static {
        // Registration runs after zzb is assigned, so z5 receives a non-null default.
        z5.OooO0oo(o0oO0O0o.class, zzb);
    }

    private o0oO0O0o() {
    }

    // Handles the operations requested by the base class, selected by index.
    @Override
    protected final Object OooOO0o(int operation, Object arg0, Object arg1) {
        int index = operation - 1;
        // Index is the code minus one: 1 gives byte 1, 3 the descriptor from z5.OooO0o0, 4 a new
        // instance, 5 an o0O00o00, 6 zzb; 2 and any other code give null.
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return zzb;
                    }
                    return new o0O00o00(null);
                }
                return new o0oO0O0o();
            }
            Object[] objects = {"", "", "", o0O0O0O.OooO00o, "", "", "", "", o0O00oO0.OooO00o};
            return z5.OooO0o0(zzb,
                    "",
                    objects);
        }
        return (byte) 1;
    }
}
