/*
 * Provides null-aware equality, hashing and toString building for value classes such as ApiKey.
 * bundlesEqual compares bundles key by key through objectsEqual. ToStringHelper collects
 * name=value pairs and renders them in one string.
 */
package client;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.provider.Preconditions;
import skin.SkinManager;

public final class BundleUtils {

    /**
     * Two bundles match when they hold the same key set and equal values; two null arguments count
     * as equal, but a single null does not.
     */
    public static boolean bundlesEqual(@NonNull Bundle a, @NonNull Bundle b) {
        if (a == null || b == null) {
            return a == b;
        }

        if (a.size() != b.size()) {
            return false;
        }

        Set<String> aKeys = a.keySet();
        Set<String> bKeys = b.keySet();
        // Equal sizes, plus every key of b being in a, mean the key sets are identical, so one
        // loop over a's keys is enough.
        if (!aKeys.containsAll(bKeys)) {
            return false;
        }
        for (String key : aKeys) {
            if (!objectsEqual(a.get(key), b.get(key))) {
                return false;
            }
        }
        return true;
    }

    public static boolean objectsEqual(@Nullable Object a, @Nullable Object b) {
        // The reference check covers the case where both are null; otherwise the comparison is
        // left to a.equals.
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(@NonNull Object... objects) {
        return Arrays.hashCode(objects);
    }

    @NonNull
    public static ToStringHelper toStringHelper(@NonNull Object reference) {
        return new ToStringHelper(reference, null);
    }

    public static final class ToStringHelper {

        private final Object reference;
        private final List<String> valuePairs;

        ToStringHelper(Object reference, SkinManager skinManager) {
            Preconditions.checkNotNull(reference);
            this.reference = reference;
            this.valuePairs = new ArrayList<>();
        }

        @NonNull
        public ToStringHelper add(@NonNull String name, @Nullable Object value) {
            Preconditions.checkNotNull(name);
            String valueString = String.valueOf(value);
            // Capacity is exactly the length of the name, the equals sign and the value text, for
            // example 4 for "id" and 7.
            StringBuilder valueBuilder = new StringBuilder(name.length() + 1 + valueString.length());
            valueBuilder.append(name).append("=").append(valueString);
            valuePairs.add(valueBuilder.toString());
            return this;
        }

        @Override
        @NonNull
        public String toString() {
            // Produces text such as "ApiKey{api=x, n=2}": the simple class name, then the pairs
            // joined by ", " with no separator after the last.
            StringBuilder result = new StringBuilder(100).append(reference.getClass().getSimpleName()).append('{');
            int valueCount = valuePairs.size();
            for (int i = 0; i < valueCount; i++) {
                result.append(valuePairs.get(i));
                if (i < valueCount - 1) {
                    result.append(", ");
                }
            }
            return result.append('}').toString();
        }
    }

}
