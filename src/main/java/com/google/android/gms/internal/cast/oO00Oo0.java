/*
 * An empty c6 implementation; oO00o000 keeps one instance privately.
 */
package com.google.android.gms.internal.cast;

final class oO00Oo0 implements c6 {}
