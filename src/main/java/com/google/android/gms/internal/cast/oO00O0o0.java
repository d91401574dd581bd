/*
 * An empty package-private class that implements c6 and declares nothing else.
 */
package com.google.android.gms.internal.cast;

final class oO00O0o0 implements c6 {}
