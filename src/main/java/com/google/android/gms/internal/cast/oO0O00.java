/*
 * An empty c6 implementation; oO0O00o0 keeps one instance privately.
 */
package com.google.android.gms.internal.cast;

final class oO0O00 implements c6 {}
