/*
 * An empty c6 implementation held privately by oO0O0O00.
 */
package com.google.android.gms.internal.cast;

final class oO0O00oO implements c6 {}
