// Stand-in for Play services' GoogleApi (an R8-named copy no served AAR holds): an API's entry point that
// builds the API's client from the Api's client builder, connects it and runs each call against it once
// connected. A client that can't connect (no Play services on this host) fails the calls with an
// ApiException carrying the connection result's code. R8 names: OooOOOo doWrite, OooOOO0 doRead,
// OooOO0o doBestEffortWrite, OooOOO doRegisterEventListener, OooOOOO doUnregisterEventListener,
// OooOOoo registerListener, OooOOo getLooper; nested OooO00o_2 = Settings (OooO0OO = DEFAULT_SETTINGS).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.OooOO0O_2;
import com.google.android.gms.common.api.internal.OooOO0_2;
import com.google.android.gms.common.internal.OooO0O0_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import client.ClientSettings;
import tasks.Task;
import tasks.TaskCompletionSource;

public class OooO0OO_2<O extends com.google.android.gms.common.api.OooO00o_2.OooO0o_2> implements OooO_2<O> {
    private final Context context;
    private final com.google.android.gms.common.api.OooO00o_2<O> api;
    private final O options;
    private final Looper looper;
    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private final Map<ListenerHolder.ListenerKey<?>, OooOO0_2> registrations = new HashMap<>();
    private com.google.android.gms.common.api.OooO00o_2.OooOO0_2 client;
    private ConnectionResult failure;
    private boolean connected;

    public static final class OooO00o_2 {
        public static final OooO00o_2 OooO0OO = new OooO00o_2(null);
        final Looper looper;

        private OooO00o_2(Looper looper) {
            this.looper = looper;
        }
    }

    protected OooO0OO_2(Context context, com.google.android.gms.common.api.OooO00o_2<O> api, O options, OooO00o_2 settings) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.api = api;
        this.options = options;
        this.looper = settings.looper != null ? settings.looper : Looper.getMainLooper();
    }

    public Looper OooOOo() {
        return looper;
    }

    public Context getApplicationContext() {
        return context;
    }

    public <T> Task<T> OooOOOo(OooOO0O_2 call) {
        return run(call);
    }

    public <T> Task<T> OooOOO0(OooOO0O_2 call) {
        return run(call);
    }

    public <T> Task<T> OooOO0o(OooOO0O_2 call) {
        return run(call);
    }

    public <T> Task<T> doWrite(OooOO0O_2 call) {
        return run(call);
    }

    public <L> ListenerHolder<L> OooOOoo(L listener, String tag) {
        return new ListenerHolder<>(listener, tag);
    }

    public Task<Void> OooOOO(OooOO0_2 methods) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        whenConnected(source, c -> {
            synchronized (lock) {
                registrations.put(methods.holder.OooO0O0(), methods);
            }
            methods.register.accept(c, source);
        });
        return source.getTask();
    }

    public Task<Boolean> OooOOOO(ListenerHolder.ListenerKey<?> key, int methodKey) {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        OooOO0_2 methods;
        synchronized (lock) {
            methods = registrations.remove(key);
        }
        if (methods == null) {
            source.setResult(Boolean.FALSE);
            return source.getTask();
        }
        whenConnected(source, c -> methods.unregister.accept(c, new TaskCompletionSource<Boolean>()));
        // Reports true at once, even while the unregister call is still queued for the connection,
        // while Play services completes this task only when the unregister call itself finishes.
        source.trySetResult(Boolean.TRUE);
        return source.getTask();
    }

    private <T> Task<T> run(OooOO0O_2 call) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        whenConnected(source, c -> call.run(c, source));
        return source.getTask();
    }

    private interface ClientCall {
        void run(Object client) throws RemoteException;
    }

    private void whenConnected(TaskCompletionSource<?> source, ClientCall call) {
        Runnable r = () -> {
            ConnectionResult failed;
            Object c;
            synchronized (lock) {
                failed = failure;
                c = client;
            }
            if (failed != null) {
                source.trySetException(new ApiException(new Status(failed.getErrorCode())));
                return;
            }
            try {
                call.run(c);
            } catch (RemoteException | RuntimeException e) {
                source.trySetException(e instanceof RuntimeException ? (RuntimeException) e
                        : new ApiException(new Status(ConnectionResult.INTERNAL_ERROR, e.getMessage())));
            }
        };
        boolean now;
        synchronized (lock) {
            now = connected || failure != null;
            if (!now) {
                pending.add(r);
            }
        }
        // An already connected or failed client runs the call right here on the caller's thread,
        // while Play services routes every call through its API manager's handler thread.
        if (now) {
            r.run();
        } else {
            connect();
        }
    }

    private void connect() {
        synchronized (lock) {
            if (client != null) {
                return;
            }
        }
        com.google.android.gms.common.api.OooO00o_2.OooOO0_2 built = api.getClientBuilder().OooO00o(context, looper,
                new ClientSettings(null, null), options, new OooO0o_2.OooO00o_2() {
                    @Override
                    public void OooOOOo(Bundle connectionHint) {
                        finish(null);
                    }

                    @Override
                    public void OooOo0(int cause) {
                        synchronized (lock) {
                            connected = false;
                        }
                    }
                }, result -> finish(result));
        synchronized (lock) {
            client = built;
        }
        if (built instanceof OooO0O0_2) {
            ((OooO0O0_2) built).connect();
        } else {
            finish(null);
        }
    }

    private void finish(ConnectionResult result) {
        List<Runnable> run;
        synchronized (lock) {
            if (result == null) {
                connected = true;
                failure = null;
            } else {
                failure = result;
            }
            run = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : run) {
            r.run();
        }
    }
}
