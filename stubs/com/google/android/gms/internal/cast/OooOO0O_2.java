// Stand-in for the Cast SDK's bundle helper (an R8-named class no served AAR holds): an int-to-int map
// kept in a Bundle under a key (the inner bundle's keys are the decimal ints).
package com.google.android.gms.internal.cast;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class OooOO0O_2 {
    private OooOO0O_2() {
    }

    public static Map<Integer, Integer> OooO00o(Bundle bundle, String key) {
        Bundle inner = bundle == null ? null : bundle.getBundle(key);
        if (inner == null) {
            return Collections.emptyMap();
        }
        Map<Integer, Integer> map = new HashMap<>();
        for (String k : inner.keySet()) {
            try {
                map.put(Integer.valueOf(k), inner.getInt(k));
            } catch (NumberFormatException e) {
                // not an int key: left out
            }
        }
        return map;
    }
}
