// Stand-in for Play services' GmsClient (an R8-named copy no served AAR holds): a BaseGmsClient that is an
// API client, built with client settings and the connection callbacks it reports to.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.OooO00o_2;
import com.google.android.gms.common.api.OooO0o_2;

import app.signin.ConnectionCallbacks;
import app.signin.ConnectionFailedListener;
import client.ClientSettings;

public abstract class OooO0OO_2 extends OooO0O0_2 implements OooO00o_2.OooOO0_2 {
    private final ClientSettings clientSettings;
    private final ConnectionCallbacks connectionCallbacks;
    private final ConnectionFailedListener failedListener;

    protected OooO0OO_2(Context context, Looper looper, int serviceId, ClientSettings clientSettings,
                        ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener) {
        super(context, looper, serviceId);
        // Stores the settings as given, with no null check and no scope validation, unlike Play
        // services' GmsClient, which requires ClientSettings and passes its requested scopes
        // through validateScopes.
        this.clientSettings = clientSettings;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListener = failedListener;
    }

    protected OooO0OO_2(Context context, Looper looper, int serviceId, ClientSettings clientSettings,
                        final OooO0o_2.OooO00o_2 callbacks, final OooO0o_2.OooO0O0_2 failed) {
        this(context, looper, serviceId, clientSettings, callbacks == null ? null : new ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                callbacks.OooOOOo(bundle);
            }

            @Override
            public void onConnectionSuspended(int cause) {
                callbacks.OooOo0(cause);
            }
        }, failed == null ? null : new ConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult result) {
                failed.OooOo0O(result);
            }
        });
    }

    public final ClientSettings getClientSettings() {
        return clientSettings;
    }

    @Override
    protected void onConnectedLocked(Bundle connectionHint) {
        if (connectionCallbacks != null) {
            connectionCallbacks.onConnected(connectionHint);
        }
    }

    @Override
    protected void onConnectionSuspendedLocked(int cause) {
        if (connectionCallbacks != null) {
            connectionCallbacks.onConnectionSuspended(cause);
        }
    }

    @Override
    protected void onConnectionFailedLocked(ConnectionResult result) {
        if (failedListener != null) {
            failedListener.onConnectionFailed(result);
        }
    }
}
