/*
 * Empty final class implementing c6; it declares no fields or methods.
 */
package com.google.android.gms.internal.cast;

final class oOo00o0o implements c6 {}
