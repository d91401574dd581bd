/*
 * An empty package-private class that implements c6 and is held by oO0O000o.
 */
package com.google.android.gms.internal.cast;

final class oO0 implements c6 {}
