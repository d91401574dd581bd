/*
 * A package-private c6 that declares no members of its own.
 */
package com.google.android.gms.internal.cast;

final class ooOOOOoo implements c6 {
}
