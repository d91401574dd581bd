package com.google.android.gms.internal.cast;

import java.util.ListIterator;

/**
 * A list iterator that does not support remove(), add() or set().
 */
public abstract class o0O000O extends o0O000 implements ListIterator {
	@Override
	@Deprecated
	public final void add(Object element) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	@Deprecated
	public final void set(Object element) {
		throw new UnsupportedOperationException();
	}
	
	protected o0O000O() {
	}
}
