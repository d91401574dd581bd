/*
 * Treats both a null collection and one with no elements as empty.
 */
package app.player2;

import java.util.Collection;

public class CollectionUtils {
  public static boolean isEmpty(Collection<?> collection) {
    return (collection == null || collection.size() <= 0);
  }
}
