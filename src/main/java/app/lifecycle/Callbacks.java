/*
 * Declares an optional destroy hook with an empty default, plus a static apply helper with an
 * empty body.
 */
package app.lifecycle;

import org.jetbrains.annotations.NotNull;

public interface Callbacks {
    default void onDestroy() {
    }

    final class CallbackUtil {
        public static void apply(@NotNull Callbacks callbacks) {
        }
    }

}
