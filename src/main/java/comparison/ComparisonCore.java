package comparison;

import org.jetbrains.annotations.Nullable;

/**
 * 对比器核心
 */
/*package*/ class ComparisonCore {
    /**
     * Returns a negative integer, zero, or a positive integer as the first value is less than, equal to,
     * or greater than the second.
     * 小于0 ==0 >0
     */
    public static <T extends Comparable<?>> int compare(@Nullable T a, @Nullable T b) {
        // null is "less than" any value
        if (a == b) {
            // Also covers both arguments being null; compare(null, 5) gives -1.
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        // The raw cast requires a and b to be mutually comparable.
        return ((Comparable) a).compareTo(b);
    }
}
