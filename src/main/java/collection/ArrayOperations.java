/*
 * Static forwards to Kotlin's ArraysKt for Java callers. contains compares with equals, and a null
 * element matches a null entry.
 */
package collection;

/**
 * Array helpers on Kotlin's array functions.
 */
class ArrayOperations {

    static <T> boolean contains(T[] array, T element) {
        return kotlin.collections.ArraysKt.contains(array, element);
    }

    /**
     * The only element; NoSuchElementException when empty, IllegalArgumentException when more.
     */
    static char single(char[] array) {
        return kotlin.collections.ArraysKt.single(array);
    }
}
