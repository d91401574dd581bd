/*
 * Wraps one element in Kotlin's immutable single-element list.
 */
package collection;

import java.util.List;

/**
 * Single-element lists.
 */
class SingletonListSupport {

    static <T> List<T> listOf(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
