/*
 * An empty package-private class; o0oO0Ooo passes null of this type to o0OoO00O's constructor.
 */
package com.google.android.gms.internal.cast;

final class o0OoOoOo {}
