package com.google.android.gms.internal.cast;

/**
 * A protobuf-lite message or its builder (MessageLiteOrBuilder).
 */
public interface e7 {
}
