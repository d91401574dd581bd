package com.google.android.gms.internal.cast;

import java.util.Set;

/**
 * Static methods for dealing with hash codes of Sets
 */
public final class o0O0000O {
	/**
	 * Calculates the sum of all non-null hash codes in a set.
	 * @param elements a set of elements.
	 * @return the sum of the non-null hash codes.
	 */
	static int OooO00o(Set elements) {
		int sum = 0;
		for(Object elementSecondMethod : elements)
			sum = sum + (elementSecondMethod != null ? elementSecondMethod.hashCode(): 0);
		return sum;
	}
}
