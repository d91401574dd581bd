/*
 * An empty c6 implementation; oO00OOO keeps one instance in a private field.
 */
package com.google.android.gms.internal.cast;

final class oO00O0oO implements c6 {}
