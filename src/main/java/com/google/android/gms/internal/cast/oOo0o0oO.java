/*
 * Empty final class implementing c6; it declares no fields or methods.
 */
package com.google.android.gms.internal.cast;

final class oOo0o0oO implements c6 {}
