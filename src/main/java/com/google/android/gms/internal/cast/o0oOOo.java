/*
 * Holds a key and two values found for it, and turns them into an IllegalArgumentException that
 * reports the duplicate key.
 */
package com.google.android.gms.internal.cast;

final class o0oOOo {
    private final Object OooO00o;
    private final Object OooO0O0;
    private final Object OooO0OO;

    /**
     * Returns the exception rather than throwing it. String.valueOf renders null parts as "null",
     * and the key is printed twice. For example, key a with values 1 and 2 gives "Multiple entries
     * with same key: a=1 and a=2".
     */
    final IllegalArgumentException OooO00o() {
        String valueOf = String.valueOf(this.OooO00o);
        String valueOf2 = String.valueOf(this.OooO0O0);
        String valueOf3 = String.valueOf(this.OooO00o);
        String valueOf4 = String.valueOf(this.OooO0OO);
        return new IllegalArgumentException(new StringBuilder((valueOf.length() + 29) + valueOf2.length() + valueOf3.length() + valueOf4.length()).append("Multiple entries with same key: ").append(valueOf).append("=").append(valueOf2).append(" and ").append(valueOf3).append("=").append(valueOf4).toString());
    }

    o0oOOo(Object key, Object firstValue, Object secondValue) {
        this.OooO00o = key;
        this.OooO0O0 = firstValue;
        this.OooO0OO = secondValue;
    }
}
