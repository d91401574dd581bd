/*
 * Static forwards from Java to Kotlin's CollectionsKt for joining, maximum, first element and list
 * copying. Further helpers are inherited from MapExtended.
 */
package collection;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Iterable operations at the top of the chain, on Kotlin's collection functions.
 */
class IterableOperations extends MapExtended {

    /**
     * mask and marker are the default-argument bits of the Kotlin form; the arguments given are
     * used as they are.
     */
    static <T> Appendable joinTo(Iterable<? extends T> iterable, Appendable buffer, CharSequence separator,
                                 CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated,
                                 Function1<? super T, ? extends CharSequence> transform, int mask, Object marker)
            throws IOException {
        // mask and marker are ignored and every argument goes through as given, so callers pass
        // real values instead of relying on Kotlin defaults. A null prefix, postfix, separator or
        // truncated throws. A negative limit means no limit, and transform may be null.
        return kotlin.collections.CollectionsKt.joinTo(iterable, buffer, separator, prefix, postfix, limit, truncated, transform);
    }

    static <T extends Comparable<? super T>> T max(Iterable<? extends T> iterable) {
        // Returns null for an empty iterable instead of throwing.
        return kotlin.collections.CollectionsKt.maxOrNull(iterable);
    }

    static <T> T firstOrNull(Iterable<? extends T> iterable) {
        // Returns null both for an empty iterable and for one whose first element is null.
        return kotlin.collections.CollectionsKt.firstOrNull(iterable);
    }

    static <T> List<T> toList(Collection<? extends T> collection) {
        // Returns a new list, so later changes to the collection don't show in it.
        return kotlin.collections.CollectionsKt.toList(collection);
    }
}
