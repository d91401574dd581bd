/*
 * Declares an empty package-private class implementing the c6 interface.
 */
package com.google.android.gms.internal.cast;

final class o0OO implements c6 {
}
