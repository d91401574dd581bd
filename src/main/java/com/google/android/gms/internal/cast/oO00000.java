/*
 * An empty c6 implementation; oO0000O keeps one instance privately.
 */
package com.google.android.gms.internal.cast;

final class oO00000 implements c6 {}
