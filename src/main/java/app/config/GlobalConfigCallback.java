/*
 * Receives the result of a global config request, success or failure.
 */
package app.config;

import org.jetbrains.annotations.NotNull;

public interface GlobalConfigCallback {

    public abstract void onSuccess(@NotNull GlobalConfigModel config);

    public void onFailure();
}
