/*
 * An empty c6 implementation held privately by oO00Oo00.
 */
package com.google.android.gms.internal.cast;

final class oO00OOOo implements c6 {}
