/*
 * Empty package-private final class implementing c6, with no members of its own.
 */
package com.google.android.gms.internal.cast;

final class oO0OOO00 implements c6 {}
