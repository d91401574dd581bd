/*
 * Sorts a list in place by the comparator through Kotlin's sortWith; equal elements keep their
 * order.
 */
package collection;

import java.util.Comparator;
import java.util.List;

/**
 * In-place helpers for mutable lists.
 */
class MutableCollections extends SequenceBase {

    static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        kotlin.collections.CollectionsKt.sortWith(list, comparator);
    }
}
