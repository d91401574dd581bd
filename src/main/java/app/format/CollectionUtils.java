package app.format;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A static class that describes some convenient methods for on The Collection treatment.
 */
public final class CollectionUtils {

    /**
     * Item predicate interface for filter.
     *
     * @param <V> Item type
     */
    public interface ItemPredicate<V> {
        boolean test(V t);
    }

    /**
     * Consumes a single item.
     *
     * @param <V> The value type received
     */
    public interface ItemConsumer<V> {
        /**
         * Performs this operation on the given argument.
         *
         * @param t the input argument
         */
        void accept(V t);
    }

    /**
     * Determine whether the set is empty.
     *
     * @param collection Set to be judged
     * @return true for empty sets, false for nonempty sets
     */
    public static boolean isEmpty(Collection<?> collection) {
        // A null collection counts as empty, since size returns 0 for null.
        return size(collection) <= 0;
    }

    /**
     * Filter out the arrays according to the conditions.
     *
     * @param list      The array to filter.
     * @param predicate Condition of the filter.
     * @return Filtered array
     */
    public static <V> List<V> filter(List<V> list, final ItemPredicate<V> predicate) {
        // Returns a new list and leaves the input untouched; a null list throws.
        final List<V> ret = new ArrayList<>();
        for (int i = 0; i < list.size(); ++i) {
            if (predicate.test(list.get(i))) {
                ret.add(list.get(i));
            }
        }
        return ret;
    }

    /**
     * Traversal collection, and operate each element of the
     * collection accordingly consumer.
     *
     * @param list List traversed.
     * @param <V>  The value type of the list element.
     */
    public static <V> void forEach(final Collection<V> list, final ItemConsumer<V> consumer) {
        // Null is a no-op, but a null consumer with a non-empty list throws.
        if (list == null) return;

        for (V item : list) {
            consumer.accept(item);
        }
    }

    /**
     * Group the collection according to the comparator conditions.
     *
     * @param collection Comparison set.
     * @param comparator Set the grouping comparison conditions.
     * @param <T>         Group Elements The value type of the list element.
     * @return Groups of data.
     */
    public static <T> List<List<T>> group(Collection<T> collection, Comparator<? super T> comparator) {
        // Each group is keyed by its first element and groups keep first-seen order; this is O(n
        // times groups), and the comparator need not be transitive.
        List<List<T>> groups = new ArrayList<>();
        for (T t : collection) {
            boolean inGroup = false;
            for (List<T> group : groups) {
                T theTAtFirst = group.get(0);
                // An element joins the first group whose first element compares equal, never a
                // later one.
                if (comparator.compare(t, theTAtFirst) == 0) {
                    inGroup = true;
                    group.add(t);
                    break;
                }
            }
            if (!inGroup) {
                List<T> newGroup = new ArrayList<>();
                newGroup.add(t);
                groups.add(newGroup);
            }
        }
        return groups;
    }

    /**
     * Obtains the number of set elements.
     *
     * @param collection Array set
     * @return size 0 for null, collection size for non-null
     */
    public static int size(Collection<?> collection) {
        return null != collection ? collection.size() : 0;
    }


}
