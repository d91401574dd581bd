package com.google.android.gms.internal.cast;

/**
 * Checks the numbers of a protobuf-lite enum field (EnumVerifier); each enum has one shared instance.
 */
public interface d6 {
}
