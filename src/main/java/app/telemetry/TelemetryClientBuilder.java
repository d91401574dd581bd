/*
 * Creates TelemetryClient instances for the API descriptor that TelemetryClientApi sets up once in
 * its static block. OooO0O0 casts the untyped options object to ApiKey, so an options object of
 * any other type raises ClassCastException.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.OooO00o_2;

import app.signin.ConnectionCallbacks;
import app.signin.ConnectionFailedListener;

import client.ApiKey;
import client.ClientSettings;

/**
 * Builds a {@link TelemetryClient} for the client-telemetry API.
 */
final class TelemetryClientBuilder extends OooO00o_2.OooO00o_3 {
    @Override
    public final OooO00o_2.OooOO0_2 OooO0O0(Context context, Looper looper, ClientSettings clientSettings, Object obj,
            ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        return new TelemetryClient(context, looper, clientSettings, (ApiKey) obj, connectionCallbacks, connectionFailedListener);
    }
}
