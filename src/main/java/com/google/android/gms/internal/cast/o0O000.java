package com.google.android.gms.internal.cast;

import java.util.Iterator;

/**
 * An iterator that does not support remove().
 */
public abstract class o0O000 implements Iterator {
	@Override
	@Deprecated
	public final void remove() {
		throw new UnsupportedOperationException();
	}
	
	protected o0O000() {
	}
}
