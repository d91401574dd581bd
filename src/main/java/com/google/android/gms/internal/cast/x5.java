/*
 * The builder takes its message's default instance and asks it for a fresh mutable instance
 * through newMutableInstance. build returns that same instance rather than a copy, so changes made
 * through the builder after build show in the message already returned.
 */
package com.google.android.gms.internal.cast;

/**
 * Base of the generated protobuf-lite builders (GeneratedMessageLite.Builder): holds the default
 * instance of its message and a mutable copy being built.
 */
public abstract class x5 implements e7 {
    private final z5 defaultInstance;
    protected z5 instance;

    protected x5(z5 defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = defaultInstance.newMutableInstance();
    }

    public final z5 getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final z5 build() {
        return instance;
    }
}
