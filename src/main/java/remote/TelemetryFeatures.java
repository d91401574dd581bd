/*
 * Holds the single client telemetry feature, and a one-element array of it for calls that take the
 * required features as an array.
 */
package remote;

import com.google.android.gms.common.Feature;

/**
 * The API feature the client telemetry service offers, which a telemetry send requires.
 */
public final class TelemetryFeatures {
    public static final Feature clientTelemetryFeature = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] clientTelemetryFeatures = {clientTelemetryFeature};

    private TelemetryFeatures() {
    }
}
