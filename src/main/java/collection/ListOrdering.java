/*
 * Sorts the list in place in natural order; the sort is stable, so equal elements keep their
 * order.
 */
package collection;

import java.util.List;

/**
 * Sorting in natural order.
 */
class ListOrdering {

    static <T extends Comparable<? super T>> void sort(List<T> list) {
        kotlin.collections.CollectionsKt.sort(list);
    }
}
