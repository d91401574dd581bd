// Stand-in for Play services' BaseGmsClient (an R8-named copy no served AAR holds): a client of a Google
// Play services binder service. connect() binds the service by its start action in the Play services
// package; when it binds, the binder goes through OooOOOo (createServiceInterface) and the client is
// connected. This host has no Play services, so a bind that nothing answers fails with SERVICE_MISSING.
// R8 names: OooOOOo createServiceInterface, OooOoo service descriptor, OooOooO start action, OooOO0O min
// APK version, OooOo service-request extras, OooOo0 connection hint, OooOOoo API features, Oooo uses
// client telemetry, Oooo00O dynamic lookup, OooOoo0 getService, OooOoO looper, Oooo0O0 onConnectionFailed,
// Oooo0o0 onPostInitHandler, Oooo0oo triggerConnectionSuspended.
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;

public abstract class OooO0O0_2 {
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    private final Context context;
    private final Looper looper;
    private final Handler handler;
    private final int serviceId;
    private final Object lock = new Object();
    private IInterface service;
    private ServiceConnection connection;
    private boolean connecting;

    protected OooO0O0_2(Context context, Looper looper, int serviceId) {
        this.context = context;
        this.looper = looper;
        this.handler = new Handler(looper);
        this.serviceId = serviceId;
    }

    protected abstract IInterface OooOOOo(IBinder binder);

    protected abstract String OooOoo();

    protected abstract String OooOooO();

    public int OooOO0O() {
        return 12451000;
    }

    protected Bundle OooOo() {
        return new Bundle();
    }

    public Bundle OooOo0() {
        return null;
    }

    public Feature[] OooOOoo() {
        return new Feature[0];
    }

    public boolean Oooo() {
        return false;
    }

    protected boolean Oooo00O() {
        return false;
    }

    public final Context getContext() {
        return context;
    }

    public final Looper OooOoO() {
        return looper;
    }

    public final int getServiceId() {
        return serviceId;
    }

    /** The service interface; only while connected. */
    public final IInterface OooOoo0() throws DeadObjectException {
        synchronized (lock) {
            // Throws DeadObjectException while a connect is still pending, whereas Play services'
            // BaseGmsClient throws it only while disconnecting and otherwise throws
            // IllegalStateException when not connected.
            if (connecting && service == null) {
                throw new DeadObjectException();
            }
            if (service == null) {
                throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
            }
            return service;
        }
    }

    public boolean isConnected() {
        synchronized (lock) {
            return service != null;
        }
    }

    public boolean isConnecting() {
        synchronized (lock) {
            return connecting;
        }
    }

    /**
     * Takes no argument and reports only through the onConnected, onConnectionSuspended and
     * onConnectionFailed hooks, unlike Play services' BaseGmsClient, whose connect takes
     * ConnectionProgressReportCallbacks.
     */
    public void connect() {
        synchronized (lock) {
            if (connecting || service != null) {
                return;
            }
            connecting = true;
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, final IBinder binder) {
                    handler.post(() -> Oooo0o0(0, binder, null, 0));
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    handler.post(() -> Oooo0oo(1));
                }
            };
        }
        // Binds straight from the Context and treats the bound binder as the service itself,
        // unlike Play services' BaseGmsClient, which binds through GmsClientSupervisor and then
        // sends a GetServiceRequest to the broker binder it gets; so the request extras and API
        // features are never sent.
        Intent intent = new Intent(OooOooO()).setPackage(GOOGLE_PLAY_SERVICES_PACKAGE);
        boolean bound;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            synchronized (lock) {
                connecting = false;
                connection = null;
            }
            handler.post(() -> Oooo0O0(new ConnectionResult(ConnectionResult.SERVICE_MISSING)));
        }
    }

    /** The service answered; 0 is success. */
    protected void Oooo0o0(int statusCode, IBinder binder, Bundle bundle, int startId) {
        IInterface created = statusCode == 0 && binder != null ? OooOOOo(binder) : null;
        synchronized (lock) {
            connecting = false;
            service = created;
        }
        if (created != null) {
            onConnectedLocked(OooOo0());
        } else {
            Oooo0O0(new ConnectionResult(statusCode == 0 ? ConnectionResult.INTERNAL_ERROR : statusCode));
        }
    }

    public void Oooo0O0(ConnectionResult result) {
        onConnectionFailedLocked(result);
    }

    public void Oooo0oo(int cause) {
        synchronized (lock) {
            service = null;
        }
        onConnectionSuspendedLocked(cause);
    }

    public void disconnect() {
        ServiceConnection c;
        synchronized (lock) {
            c = connection;
            connection = null;
            service = null;
            connecting = false;
        }
        if (c != null) {
            try {
                context.unbindService(c);
            } catch (IllegalArgumentException ignored) {
                // not bound
            }
        }
    }

    protected void onConnectedLocked(Bundle connectionHint) {
    }

    protected void onConnectionSuspendedLocked(int cause) {
    }

    protected void onConnectionFailedLocked(ConnectionResult result) {
    }
}
