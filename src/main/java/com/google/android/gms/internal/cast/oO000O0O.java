/*
 * An empty package-private class that implements c6 and adds no members.
 */
package com.google.android.gms.internal.cast;

final class oO000O0O implements c6 {}
