/*
 * An empty c6 implementation; oO0O0Oo0 keeps one instance privately.
 */
package com.google.android.gms.internal.cast;

final class oO0O0O0o implements c6 {}
