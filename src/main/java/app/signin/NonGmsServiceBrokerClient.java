/*
 * Connects to a service by binding to an explicit component, or to a package and action, and
 * reports the outcome to the given callbacks and failure listener. Binding results arrive through
 * the ServiceConnection methods, which post to the handler, so every state change happens on the
 * handler's thread. The state methods check for that thread and throw on any other. A non-null
 * binder marks a live connection, while the connected flag returned by isConnecting comes from
 * bindService and is cleared when the service connects or disconnects or the client unbinds.
 */
package app.signin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.GmsClientSupervisor;
import com.google.android.gms.common.internal.IAccountAccessor;

import app.provider.Preconditions;

import java.util.Collections;
import java.util.Set;

/**
 * An {@link Api.Client} that binds to a service through a {@link ServiceConnection} and handles
 * the connection state on its handler thread.
 */
public final class NonGmsServiceBrokerClient implements Api.Client, ServiceConnection {

    private static final String TAG = NonGmsServiceBrokerClient.class.getSimpleName();

    private ConnectionCallbacks callbacks;

    private ConnectionFailedListener failureListener;

    private Context context;
    /**
     * All connection state is read and written on this handler's looper thread.
     */
    private Handler handler;

    /**
     * Holds the bindService result; it is cleared when the service connects or disconnects and on
     * disconnect.
     */
    private boolean connected;
    @Nullable
    private IBinder binder;
    @Nullable
    private String packageName;
    @Nullable
    private String action;
    @Nullable
    private ComponentName componentName;
    @Nullable
    private String callingPackage;
    @Nullable
    private String extraInfo;

    /**
     * Binds by componentName when it is given, else by packageName and action; the state is kept on
     * a handler of the given looper.
     */
    public NonGmsServiceBrokerClient(@NonNull Context context, @NonNull Looper looper, @Nullable String packageName,
                                     @Nullable String action, @Nullable ComponentName componentName,
                                     @NonNull ConnectionCallbacks callbacks, @NonNull ConnectionFailedListener failureListener) {
        this.context = context;
        this.handler = new Handler(looper);
        this.packageName = packageName;
        this.action = action;
        this.componentName = componentName;
        this.callbacks = callbacks;
        this.failureListener = failureListener;
    }

    /**
     * Logging is disabled; only the binder is turned into a string.
     */
    private final void logState(String msg) {
        String.valueOf(this.binder);
    }

    public final void setExtraInfo(@Nullable String str) {
        this.extraInfo = str;
    }

    /**
     * Throws unless called on the handler thread.
     */
    @WorkerThread
    private final void checkHandlerThread() {
        Thread currentThread = Thread.currentThread();
        // Threads are compared by identity, so a call from any other thread fails at once.
        if (currentThread != handler.getLooper().getThread()) {
            throw new IllegalStateException("This method should only run on the NonGmsServiceBrokerClient's handler thread.");
        }
    }

    @Override
    @WorkerThread
    public final void disconnect(@NonNull String packageName) {
        checkHandlerThread();
        // The string is kept for getLastDisconnectMessage; connect passes a reason text here.
        callingPackage = packageName;
        disconnect();

    }

    @Override
    @WorkerThread
    public final boolean isConnecting() {
        checkHandlerThread();
        // True between an accepted bindService call and the connect or disconnect callback.
        return connected;
    }

    @NonNull
    @Override
    public final String getEndpointPackageName() {
        // The package name takes priority; with only a component name, that component's package is
        // used, and with neither set the Preconditions check fails.
        if (packageName != null) {
            return packageName;
        }
        Preconditions.checkNotNull(componentName);
        return componentName.getPackageName();
    }

    @Override
    @WorkerThread
    public final void connect(@NonNull BaseGmsClient.ConnectionProgressReportCallbacks progressCallbacks) {
        checkHandlerThread();
        logState("Connect started.");
        // An existing binding is torn down first, and any exception from that is ignored so that
        // the new bind still runs.
        if (isConnected()) {
            try {
                disconnect("connect() called when already connected");
            } catch (Exception unused) {

            }
        }
        try {
            Intent intent = new Intent();
            // An explicit component wins; otherwise the intent names the package and action.
            if (componentName != null) {
                intent.setComponent(componentName);
            } else {
                intent.setPackage(packageName).setAction(action);
            }
            // A true result only means the bind request was accepted; the binder itself arrives
            // later in onServiceConnected.
            this.connected = context.bindService(intent, this, GmsClientSupervisor.getDefaultBindFlags());
        } catch (SecurityException e) {
            // State is reset before rethrowing, so the client does not appear bound or pending.
            this.connected = false;
            this.binder = null;
            throw e;
        }
        if (!connected) {
            this.binder = null;
            // A refused bind is reported to the failure listener as a ConnectionResult with code
            // 16 instead of being thrown.
            this.failureListener.onConnectionFailed(new ConnectionResult(16));
        }
        logState("Finished connect.");
    }

    @NonNull
    @Override
    /** This API doesn't support scopes. */
    public final Set<Scope> getScopesForConnectionlessNonSignIn() {
        return Collections.emptySet();
    }

    @Override
    @WorkerThread
    public final void disconnect() {
        checkHandlerThread();
        logState("Disconnect called.");
        try {
            // unbindService throws IllegalArgumentException when this connection is not bound, for
            // example after a refused bind; that is ignored so that the state below is still
            // reset.
            context.unbindService(this);
        } catch (IllegalArgumentException unused) {

        }
        connected = false;
        binder = null;
    }

    @Override
    @WorkerThread
    public final boolean isConnected() {
        checkHandlerThread();
        return binder != null;
    }

    @Override
    public final void onServiceConnected(@NonNull ComponentName componentName, @NonNull IBinder iBinder) {
        // Posting moves the update onto the handler thread that isConnected and isConnecting
        // require.
        handler.post(() -> {
            // The binding is no longer pending, and the stored binder now makes isConnected return
            // true.
            connected = false;
            binder = iBinder;
            logState("Connected.");
            callbacks.onConnected(new Bundle());
        });
    }

    @Override
    public final void onServiceDisconnected(@NonNull ComponentName componentName) {
        handler.post(() -> {
            connected = false;
            // The binder is cleared before listeners get cause 1, so isConnected is already false
            // while they run.
            binder = null;
            logState("Disconnected.");
            callbacks.onConnectionSuspended(1);
        });

    }

    @Override
    public final void onUserSignOut(@NonNull BaseGmsClient.SignOutCallbacks unused) {

    }

    @Override
    public final void getRemoteService(@Nullable IAccountAccessor unused, @Nullable Set<Scope> set) {

    }

    /**
     * Reports no minimum APK version, no features, and no need for Google Play services or
     * sign-in.
     */
    @Override
    public final int getMinApkVersion() {
        return 0;
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    @NonNull
    public final Feature[] getAvailableFeatures() {
        return new Feature[0];
    }

    @Override
    public final boolean requiresSignIn() {
        return false;
    }


    @Override
    @Nullable
    public final String getLastDisconnectMessage() {
        // Returns the text passed to disconnect(String), for example "connect() called when
        // already connected" after connect rebinds, or null if that method was never called.
        return callingPackage;
    }

}
