/*
 * Message classes register their default instance in a static map keyed by class. Every typed
 * accessor sends its operation number to the single abstract OooOO0o and casts what comes back, so
 * a subclass has to return the right type for each number. isInitialized reads a memoized Byte
 * from operation 1.
 */
package com.google.android.gms.internal.cast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated protobuf-lite messages (GeneratedMessageLite). A message answers the
 * operations of {@link #OooOO0o} by number: 1 get memoized isInitialized, 2 set it, 3 build the
 * message info, 4 new mutable instance, 5 new builder, 6 default instance.
 */
public abstract class z5 implements e7 {
    /**
     * A ConcurrentHashMap lets classes register and look up their instances from several threads;
     * registering a class a second time replaces the first instance.
     */
    private static final Map<Class<?>, z5> defaultInstances = new ConcurrentHashMap<>();

    protected abstract Object OooOO0o(int method, Object arg0, Object arg1);

    /** Registers a message class's default instance. */
    protected static <T extends z5> void OooO0oo(Class<T> clazz, T defaultInstance) {
        defaultInstances.put(clazz, defaultInstance);
    }

    /** The message info built from a message's field description and its field objects. */
    protected static Object OooO0o0(e7 defaultInstance, String info, Object[] objects) {
        return new MessageInfo(defaultInstance, info, objects);
    }

    /** The registered default instance of the class, or null. */
    static <T extends z5> T getDefaultInstance(Class<T> clazz) {
        // Class.cast passes null through and throws ClassCastException when the stored instance is
        // not of that class.
        return clazz.cast(defaultInstances.get(clazz));
    }

    public final boolean isInitialized() {
        Object memo = OooOO0o(1, null, null);
        // Only a Byte equal to 1 counts as initialized, so null or any other result means not
        // initialized.
        return memo instanceof Byte && (Byte) memo == 1;
    }

    public final z5 newMutableInstance() {
        return (z5) OooOO0o(4, null, null);
    }

    public final x5 newBuilderForType() {
        return (x5) OooOO0o(5, null, null);
    }

    public final z5 getDefaultInstanceForType() {
        return (z5) OooOO0o(6, null, null);
    }

    public final Object buildMessageInfo() {
        return OooOO0o(3, null, null);
    }

    /** What {@link #OooO0o0} returns: the default instance, field description and field objects. */
    static final class MessageInfo {
        final e7 defaultInstance;
        final String info;
        final Object[] objects;

        MessageInfo(e7 defaultInstance, String info, Object[] objects) {
            this.defaultInstance = defaultInstance;
            this.info = info;
            this.objects = objects;
        }
    }
}
