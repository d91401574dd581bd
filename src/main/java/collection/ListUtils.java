/*
 * Public static facade for list and iterable helpers. Each method forwards its arguments unchanged
 * to a package helper: ListOrdering, SingletonListSupport, ListSupport, IterableSupport,
 * MutableCollections or IterableOperations. Results come straight from those helpers. Only reverse
 * does its own work, through java.util.Collections.reverse. The class also extends
 * IterableOperations, which supplies several of the delegates.
 */
package collection;

import java.io.IOException;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ListUtils extends IterableOperations {

    /**
     * Sorts the specified list according to the natural sort order of its
     * elements.
     *
     * @param list
     *         the list to be sorted.
     */
    public static <T extends Comparable<? super T>> void sort(@NotNull List<T> list) {
        ListOrdering.sort(list);
    }

    /**
     * Returns a new list containing only the given element.
     */
    @NotNull
    public static <T> List<T> listOf(T element) {
        return SingletonListSupport.listOf(element);
    }

    /**
     * Returns the last valid index for the list.
     *
     */
    public static <T> int lastIndex(@NotNull List<? extends T> $this$lastIndex) {
        return ListSupport.lastIndex($this$lastIndex);
    }

    /**
     * Returns a new list of given elements.
     */
    @NotNull
    public static <T> List<T> listOf(@NotNull T... elements) {
        return ListSupport.listOf(elements);
    }

    /**
     * Delegates to ListSupport.init with no arguments and no result.
     */
    public static void init() {
        ListSupport.init();
    }

    /**
     * 列表拷贝
     */
    @NotNull
    public static <T> List<T> copy(@NotNull List<? extends T> $this$toMutableList) {
        return ListSupport.copy($this$toMutableList);
    }

    /**
     * Takes a raw Iterable and returns the int that IterableSupport.elementAt yields for the
     * index.
     */
    public static int elementAt(@NotNull Iterable $this$elementAt, int index) {
        return IterableSupport.elementAt($this$elementAt, index);
    }


    public static <T> void sortWith(@NotNull List<T> $this$sortWith, @NotNull Comparator<? super T> comparator) {
        MutableCollections.sortWith($this$sortWith, comparator);
    }


    /**
     * Every argument, including the trailing i and o, is passed through unchanged; IOException is
     * declared because appending to an Appendable may throw it.
     */
    public static <T> Appendable joinTo(Iterable<? extends T> $this$joinTo, Appendable buffer, CharSequence separator,
                                        CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated,
                                        Function1<? super T, ? extends CharSequence> transform, int i, Object o)
            throws IOException {
        return IterableOperations.joinTo($this$joinTo, buffer, separator, prefix, postfix, limit, truncated, transform, i, o);
    }


    /**
     * Declared nullable, so callers must handle a null result from IterableOperations.max.
     */
    @Nullable
    public static <T extends Comparable<? super T>> T max(@NotNull Iterable<? extends T> $this$max) {
        return IterableOperations.max($this$max);
    }


    /**
     * The result comes directly from IterableOperations.firstOrNull.
     */
    public static <T> T firstOrNull(@NotNull Iterable<? extends T> $this$firstOrNull) {
        return IterableOperations.firstOrNull($this$firstOrNull);
    }

    @NotNull
    public static <T> List<T> toList(@NotNull Collection<? extends T> $this$toList) {
        return IterableOperations.toList($this$toList);
    }

    /** Reverses the list in place. */
    public static <T> void reverse(@NotNull List<T> $this$reverse) {
        // Collections.reverse swaps elements from both ends toward the middle, so empty and
        // single-element lists stay unchanged; an unmodifiable list throws
        // UnsupportedOperationException.
        java.util.Collections.reverse($this$reverse);
    }

}
