/*
 * Contract for checking whether a nullable string key is known, and for mapping it to a non-null
 * string value.
 */
package app.ui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TextHandler {
    boolean isKnownKey(@Nullable String str);

    @NotNull
    String lookupValue(@Nullable String str);
}
