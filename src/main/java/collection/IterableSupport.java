/*
 * A single helper over Kotlin's elementAt for raw iterables.
 */
package collection;

/**
 * Iterable helpers at the base of the chain.
 */
class IterableSupport extends CollectionsExtended {

    /**
     * The element at index, as an int; IndexOutOfBoundsException past the end.
     */
    static int elementAt(Iterable iterable, int index) {
        // The element is cast to Integer and unboxed, so a non-Integer throws ClassCastException
        // and a null element throws NullPointerException.
        return (Integer) kotlin.collections.CollectionsKt.elementAt((Iterable<?>) iterable, index);
    }
}
