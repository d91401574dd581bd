// Stand-in for the Cast SDK's shaded collection check (an R8-named class no served AAR holds): a map
// entry must have a key and a value.
package com.google.android.gms.internal.cast;

public final class o00OOO0O_2 {
    private o00OOO0O_2() {
    }

    public static void OooO00o(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
