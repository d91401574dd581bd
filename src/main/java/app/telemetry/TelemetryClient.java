/*
 * Connects to a remote service over a binder and wraps that binder in a TelemetryServiceProxy for
 * typed calls. The constructor hands context, looper, settings and callbacks to the OooO0OO_2 base
 * together with the fixed value 270, and keeps the ApiKey for OooOo. The remaining overrides
 * return constant strings, a constant int, true and a feature list. TelemetryClientBuilder creates
 * instances, and TelemetrySendCallback casts the result of OooOoo0 to TelemetryServiceProxy to
 * send data.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

import app.signin.ConnectionCallbacks;
import app.signin.ConnectionFailedListener;

import client.ApiKey;
import client.ClientSettings;

import remote.TelemetryFeatures;

/**
 * Google Play services client for the telemetry (client-telemetry) service.
 */
public final class TelemetryClient extends com.google.android.gms.common.internal.OooO0OO_2 {
    /**
     * Read only by OooOo, which converts it to a Bundle on each call.
     */
    private final ApiKey options;

    public TelemetryClient(Context context, Looper looper, ClientSettings clientSettings, ApiKey options,
            ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }

    @Override
    @Nullable
    protected final IInterface OooOOOo(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A TelemetryServiceProxy found locally is reused; any other result, including null, gets
        // a new proxy wrapping the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface : new TelemetryServiceProxy(iBinder);
    }

    @Override
    @NonNull
    protected final String OooOoo() {
        // Same descriptor string that OooOOOo passes to queryLocalInterface.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    @NonNull
    protected final String OooOooO() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean Oooo00O() {
        return true;
    }

    @Override
    protected final Bundle OooOo() {
        return this.options.toBundle();
    }

    @Override
    public final int OooOO0O() {
        return 203400000;
    }

    @Override
    public final Feature[] OooOOoo() {
        return TelemetryFeatures.clientTelemetryFeatures;
    }
}
