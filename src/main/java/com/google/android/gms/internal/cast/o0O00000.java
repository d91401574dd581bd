package com.google.android.gms.internal.cast;

import javax.annotation.CheckForNull;

/**
 * Static methods for checking arrays for contents that are allowed in immutable collections.
 */
public final class o0O00000 {
	/**
	 * Returns {@code element} if it is non-null; otherwise throws NullPointerException.
	 * @param element an object of any type.
	 * @param index the index of element in the provided array.
	 * @return the non-null element if it is not null.
	 * @throws NullPointerException if element is null.
	 */
	static Object OooO00o(@CheckForNull Object element, int index) {
		if(element == null)
			throw new NullPointerException("at index " + index);
		return element;
	}
	
	/**
	 * Throws NullPointerException if any of the first n elements of objects are null.
	 * @param objects an array of objects.
	 * @param n how many elements to check.
	 * @return objects.
	 * @throws NullPointerException is any of the first n elements are null.
	 */
	static Object[] OooO0O0(Object[] objects, int n) {
		for(int i = 0; i < n; ++i)
			OooO00o(objects[i], i);
		return objects;
	}
}
