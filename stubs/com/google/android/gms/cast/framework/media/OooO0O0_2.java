// Stand-in for the Cast SDK's MediaQueue (an R8-named class no served AAR holds): here only the list
// of item ids its item cache (o0O0ooO) evicted.
package com.google.android.gms.cast.framework.media;

import java.util.ArrayList;
import java.util.List;

public class OooO0O0_2 {
    /** Ids of the items evicted from the item cache. */
    final List<Integer> OooO0oO = new ArrayList<>();
}
