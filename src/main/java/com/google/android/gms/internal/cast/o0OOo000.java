/*
 * Declares an empty package-private class that only implements c6.
 */
package com.google.android.gms.internal.cast;

final class o0OOo000 implements c6 {}
