/*
 * Keeps one process-wide RootTelemetryConfiguration in a singleton that is created lazily under
 * synchronization. Callers fetch the holder with getInstance, then set or read the configuration.
 */
package client;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class RootTelemetryHolder {

    private static final RootTelemetryConfiguration DEFAULT_CONFIG = new RootTelemetryConfiguration(0, false, false, 0, 0);

    @Nullable
    private static RootTelemetryHolder instance;

    @Nullable
    private RootTelemetryConfiguration configuration;

    /**
     * Null resets the value to DEFAULT_CONFIG, even over a stored one. A non-null config replaces
     * the stored one only when none is stored or when its OooOo0o() value is larger, so an equal
     * value keeps the existing config.
     */
    public final synchronized void setConfiguration(@Nullable RootTelemetryConfiguration configuration) {
        if (configuration == null) {
            this.configuration = DEFAULT_CONFIG;
        } else if (this.configuration == null || this.configuration.OooOo0o() < configuration.OooOo0o()) {
            this.configuration = configuration;
        }
    }

    private RootTelemetryHolder() {

    }

    @NonNull
    public static synchronized RootTelemetryHolder getInstance() {
        if (instance == null) {
            instance = new RootTelemetryHolder();
        }
        return instance;
    }

    @Nullable
    public RootTelemetryConfiguration getConfiguration() {
        return configuration;
    }

}
