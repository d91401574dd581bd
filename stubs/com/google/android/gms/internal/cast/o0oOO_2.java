// Stand-in for the Cast SDK's shaded collection helper (an R8-named class no served AAR holds): the
// capacity a growing builder array expands to.
package com.google.android.gms.internal.cast;

public final class o0oOO_2 {
    private o0oOO_2() {
    }

    /** At least half again the old capacity, and at least minCapacity. */
    public static int OooO00o(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }
}
