/*
 * Exposes sendData, which wraps a TelemetryData in a remote call submitted through the OooO0OO_2
 * base. A static block builds, once per class load, a client key, a TelemetryClientBuilder and an
 * API descriptor named ClientTelemetry.API that combines them, and every instance passes that
 * shared descriptor and its ApiKey to the base constructor.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.internal.TelemetryData;

import client.ApiKey;

import remote.TelemetryFeatures;

import tasks.Task;

/**
 * Client-facing implementation of the telemetry API.
 */
public final class TelemetryClientApi extends com.google.android.gms.common.api.OooO0OO_2<ApiKey> implements client.TelemetryClient {
    private static final com.google.android.gms.common.api.OooO00o_2.OooOO0O_2<TelemetryClient> CLIENT_KEY;
    private static final com.google.android.gms.common.api.OooO00o_2.OooO00o_3<TelemetryClient, ApiKey> CLIENT_BUILDER;
    private static final com.google.android.gms.common.api.OooO00o_2<ApiKey> API;
    public static final int API_VERSION;

    static {
        com.google.android.gms.common.api.OooO00o_2.OooOO0O_2<TelemetryClient> clientKey = new com.google.android.gms.common.api.OooO00o_2.OooOO0O_2<>();
        CLIENT_KEY = clientKey;
        TelemetryClientBuilder clientBuilder = new TelemetryClientBuilder();
        CLIENT_BUILDER = clientBuilder;
        API = new com.google.android.gms.common.api.OooO00o_2<>("ClientTelemetry.API", clientBuilder, clientKey);
        API_VERSION = 0;
    }

    public TelemetryClientApi(Context context, ApiKey options) {
        super(context, API, options, com.google.android.gms.common.api.OooO0OO_2.OooO00o_2.OooO0OO);
    }

    @Override
    public final Task<Void> sendData(TelemetryData telemetryData) {
        // The builder receives the telemetry feature, false, and a TelemetrySendCallback holding
        // the data; OooOO0o then takes the built call and its Task is returned.
        com.google.android.gms.common.api.internal.OooOO0O_2.OooO00o_2 builder = com.google.android.gms.common.api.internal.OooOO0O_2.OooO00o();
        builder.OooO0Oo(TelemetryFeatures.clientTelemetryFeature);
        builder.OooO0OO(false);
        builder.OooO0O0(new TelemetrySendCallback(telemetryData));
        return OooOO0o(builder.OooO00o());
    }
}
