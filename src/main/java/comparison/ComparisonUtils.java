/*
 * Public entry that orders nullable values, with null before any non-null value and identical
 * references equal.
 */
package comparison;

import org.jetbrains.annotations.Nullable;

public final class ComparisonUtils extends ComparisonExtension {


    public static int compare(@Nullable Comparable a, @Nullable Comparable b) {
      return ComparisonCore.compare(a, b);
    }
}
