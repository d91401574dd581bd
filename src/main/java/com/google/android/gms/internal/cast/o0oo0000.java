/*
 * An empty package-private class whose only trait is implementing c6.
 */
package com.google.android.gms.internal.cast;

final class o0oo0000 implements c6 {}
