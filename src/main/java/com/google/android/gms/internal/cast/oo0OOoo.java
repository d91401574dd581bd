/*
 * Empty final class implementing c6; it declares no fields or methods.
 */
package com.google.android.gms.internal.cast;

final class oo0OOoo implements c6 {}
