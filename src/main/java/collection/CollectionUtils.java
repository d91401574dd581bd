/*
 * Public static entry points for array helpers. asList forwards to ArrayUtils, so the list is a
 * fixed-size view backed by the array, while contains and single forward to ArrayOperations.
 */
package collection;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CollectionUtils extends ArrayOperations {

    @NotNull
    public static <T> List<T> asList(@NotNull T[] $this$asList) {
        return ArrayUtils.asList($this$asList);
    }

    public static <T> boolean contains(@NotNull T[] $this$contains, T element) {
        return ArrayOperations.contains($this$contains, element);
    }

    public static char single(@NotNull char[] $this$single) {
        return ArrayOperations.single($this$single);
    }
}
