/*
 * Static forwards to Kotlin list helpers. lastIndex is size minus one, so -1 for an empty list.
 * copy returns a new mutable list that later changes to the source don't reach.
 */
package collection;

import java.util.List;

/**
 * List helpers on Kotlin's collection functions.
 */
class ListSupport {

    static <T> int lastIndex(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.getLastIndex(list);
    }

    @SafeVarargs
    static <T> List<T> listOf(T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    /**
     * Nothing to prepare: the helpers keep no state.
     */
    static void init() {
    }

    static <T> List<T> copy(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.toMutableList(list);
    }
}
