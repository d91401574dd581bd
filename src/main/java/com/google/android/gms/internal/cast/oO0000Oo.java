/*
 * An empty c6 implementation; oO000O0 holds one instance in a private field.
 */
package com.google.android.gms.internal.cast;

final class oO0000Oo implements c6 {}
