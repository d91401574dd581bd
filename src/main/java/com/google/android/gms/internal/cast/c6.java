package com.google.android.gms.internal.cast;

/**
 * Maps numbers to the constants of a protobuf-lite enum (EnumLiteMap).
 */
public interface c6 {
}
