/*
 * Holds equality and namespace checks shared by the cast code. Namespace checks throw
 * IllegalArgumentException on the first rule that fails.
 */
package app.cast;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Small checks shared by the cast clients and channels.
 */
public final class CastUtils {
    private static final String NAMESPACE_PREFIX = "urn:x-cast:";

    private CastUtils() {
    }

    /** Both null, or equal. */
    public static boolean areEqual(@Nullable Object a, @Nullable Object b) {
        // The identity test covers two nulls and the same object before equals is called.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * A message namespace is urn:x-cast: followed by a name, 128 characters at most in all.
     */
    public static void throwIfInvalidNamespace(String namespace) {
        // isEmpty also catches null, so null and "" both fail here.
        if (TextUtils.isEmpty(namespace)) {
            throw new IllegalArgumentException("Namespace cannot be null or empty");
        }
        if (namespace.length() > 128) {
            throw new IllegalArgumentException("Invalid namespace length");
        }
        // The length is checked before the prefix, so a 200-character string fails on length
        // whatever it starts with.
        if (!namespace.startsWith(NAMESPACE_PREFIX)) {
            throw new IllegalArgumentException("Namespace must begin with the prefix \"urn:x-cast:\"");
        }
        // The bare prefix "urn:x-cast:" passes the earlier checks and is rejected only here.
        if (namespace.length() == NAMESPACE_PREFIX.length()) {
            throw new IllegalArgumentException("Namespace must begin with the prefix \"urn:x-cast:\" and have non-empty suffix");
        }
    }

    /**
     * Applies exactly the same rules as throwIfInvalidNamespace.
     */
    public static void checkNamespace(String namespace) {
        throwIfInvalidNamespace(namespace);
    }
}
