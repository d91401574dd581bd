/*
 * Package-private wrapper returning Arrays.asList, a fixed-size list view backed by the array.
 */
package collection;

import java.util.Arrays;
import java.util.List;

class ArrayUtils {

    static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}
