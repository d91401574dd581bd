/*
 * Declares an empty public final class with no fields, constructors or methods.
 */
package com.google.android.gms.common.api;

public final class OooOo00 {
}
