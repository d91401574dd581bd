/*
 * Appends map entries to one flat array, storing each key at index 2n and its value at 2n+1.
 * OooO0O0 counts the entries stored. OooO00o grows the array once up front for a Collection and
 * again before each entry. Each key and value pair is passed to o00OOO0O_2.OooO00o before it is
 * stored.
 */
package com.google.android.gms.internal.cast;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Collects map entries into a flat key/value array.
 */
public final class o0O0o {
	Object[] OooO00o;
	int OooO0O0;
	o0oOOo OooO0OO;
	
	o0O0o(int i) {
		// Two slots per entry, so an initial count of 4 allocates 8 slots.
		OooO00o = new Object[(i + i)];
		OooO0O0 = 0;
	}
	
	private final void OooO0O0(int n) {
		final Object[] entries = this.OooO00o;
		final int length = entries.length;
		final int initialCapacity = n + n;
		if(initialCapacity > length)
			this.OooO00o = Arrays.copyOf(entries, o0oOO_2.OooO00o(length, initialCapacity));
	}
	
	public final o0O0o OooO00o(Iterable iterable) {
		if(iterable instanceof Collection)
            OooO0O0(OooO0O0 + ((Collection) iterable).size());
		for(final Map.Entry<?, ?> entry : ((Iterable<Map.Entry>) iterable)) {
			final Object key = entry.getKey();
			final Object value = entry.getValue();
			OooO0O0(OooO0O0 + 1);
			o00OOO0O_2.OooO00o(key, value);
			final Object[] entries = this.OooO00o;
			final int n = OooO0O0;
            // Example: with 3 entries stored, the key goes to index 6 and the value to 7, then the
            // count becomes 4.
            entries[(n + n)] = key;
			entries[(n + n + 1)] = value;
			OooO0O0 = n + 1;
		}
		return this;
	}
}
