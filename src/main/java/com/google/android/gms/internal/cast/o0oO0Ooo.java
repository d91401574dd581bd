/*
 * Defines a z5 subclass holding twelve int fields and one boolean, registered with z5 under its
 * default instance zzb at class load. OooOO0o returns values built from that default on request.
 */
package com.google.android.gms.internal.cast;

public final class o0oO0Ooo extends z5 implements e7 {
    static final o0oO0Ooo zzb = new o0oO0Ooo();
    private int zzd;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzh;
    private int zzi;
    private int zzj;
    private int zzk;
    private int zzl;
    private int zzm;
    private int zzn;
    private int zzo;
    private boolean zzp;

    static {
        // Runs after zzb is created, so the registered default is never null.
        z5.OooO0oo(o0oO0Ooo.class, zzb);
    }

    private o0oO0Ooo() {
    }

    // Handles the operations requested by the base class, selected by index.
    @Override
    protected final Object OooOO0o(int operation, Object arg0, Object arg1) {
        int index = operation - 1;
        // Index is the code minus one: 1 yields byte 1, 3 the z5.OooO0o0 result, 4 a fresh
        // o0oO0Ooo, 5 an o0OoO00O, and 6 zzb. Code 2 and any other code yield null.
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return zzb;
                    }
                    return new o0OoO00O(null);
                }
                return new o0oO0Ooo();
            }
            // Strings and the OooO00o fields of six classes are passed together with zzb to
            // z5.OooO0o0.
            Object[] objects = {"", "", "", "", o0O00O0o.OooO00o, "", o0O00O.OooO00o, "", o0O00.OooO00o,
                    "", o0O00OO.OooO00o, "", o0O00OOO.OooO00o, "", o0O000o0.OooO00o, "", "", "",
                    ""};
            return z5.OooO0o0(zzb,
                    "",
                    objects);
        }
        return (byte) 1;
    }
}
