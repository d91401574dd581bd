/*
 * An empty c6 implementation; oO0O0OoO keeps one instance privately.
 */
package com.google.android.gms.internal.cast;

final class oO000Oo implements c6 {}
