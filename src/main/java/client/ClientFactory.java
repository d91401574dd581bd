package client;

import android.content.Context;

import androidx.annotation.NonNull;

import app.telemetry.TelemetryClientApi;

public class ClientFactory {

    /**
     * @param context The Android context
     * @return The default client
     */
    @NonNull
    public static TelemetryClient getDefaultClient(@NonNull Context context) {
        // Same as getClient with ApiKey.DEFAULT.
        return getClient(context, ApiKey.DEFAULT);
    }

    /**
     * @param context The Android context
     * @param apiKey   The client api key
     * @return A TelemetryClient with the specified client key
     */
    @NonNull
    public static TelemetryClient getClient(@NonNull Context context, @NonNull ApiKey apiKey) {
        // Each call builds a new client; nothing is cached here.
        return new TelemetryClientApi(context, apiKey);
    }

}
