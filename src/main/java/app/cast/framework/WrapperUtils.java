/*
 * Carries any object through an ObjectWrapper binder and gets it back. wrap stores the object in a
 * private Holder stub. unwrap returns that stored value directly when the binder is a Holder. For
 * any other binder it reads the binder's only non-synthetic field by reflection.
 */
package app.cast.framework;

import android.os.IBinder;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;

import dynamic.ObjectWrapper;

/**
 * Hands a local object across the binder interfaces as an {@link ObjectWrapper}, and gets it back
 * out on the receiving side.
 */
public final class WrapperUtils {
    private WrapperUtils() {
    }

    public static ObjectWrapper wrap(@Nullable Object value) {
        // Each call makes a new Holder, so two wraps of one object are distinct binders; a null
        // value is stored as it is.
        return new Holder(value);
    }

    /**
     * Null stays null. A wrapper from this process gives its object back; any other binder must hold
     * exactly one field, which is read.
     */
    @Nullable
    public static Object unwrap(@Nullable ObjectWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }
        IBinder binder = wrapper.asBinder();
        if (binder instanceof Holder) {
            return ((Holder) binder).value;
        }
        Field found = null;
        // Synthetic fields are skipped, and a second non-synthetic field fails at once rather than
        // one being picked.
        for (Field f : binder.getClass().getDeclaredFields()) {
            if (!f.isSynthetic()) {
                if (found != null) {
                    throw new IllegalArgumentException("Unexpected number of IObjectWrapper declared fields");
                }
                found = f;
            }
        }
        if (found == null || found.getType().isPrimitive()) {
            throw new IllegalArgumentException("IObjectWrapper does not hold one object field");
        }
        try {
            // setAccessible lets a private field be read; if access is still refused, the
            // IllegalAccessException is rethrown wrapped in IllegalArgumentException.
            found.setAccessible(true);
            return found.get(binder);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Could not access the field in remoteBinder.", e);
        }
    }

    private static final class Holder extends ObjectWrapper.Stub {
        private final Object value;

        Holder(Object value) {
            this.value = value;
        }
    }
}
