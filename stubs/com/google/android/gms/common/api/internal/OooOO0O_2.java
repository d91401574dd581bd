// Stand-in for Play services' TaskApiCall (an R8-named copy no served AAR holds): one call to run against
// a connected API client, completing a TaskCompletionSource. Builder: OooO0O0 execute, OooO0Oo features,
// OooO0OO auto-resolve missing features, OooO0o0 method key, OooO00o build.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.OooO0O0_2;

import app.signin.RemoteBiConsumer;
import tasks.TaskCompletionSource;

public final class OooOO0O_2 {
    private final RemoteBiConsumer<Object, Object> execute;
    private final Feature[] features;
    /**
     * Stored here but never returned, whereas the Play services TaskApiCall exposes this flag
     * through shouldAutoResolveMissingFeatures.
     */
    private final boolean autoResolve;
    private final int methodKey;

    private OooOO0O_2(RemoteBiConsumer<Object, Object> execute, Feature[] features, boolean autoResolve, int methodKey) {
        this.execute = execute;
        this.features = features;
        this.autoResolve = autoResolve;
        this.methodKey = methodKey;
    }

    public static OooO00o_2 OooO00o() {
        return new OooO00o_2();
    }

    public Feature[] getFeatures() {
        return features;
    }

    public int getMethodKey() {
        return methodKey;
    }

    /** Runs the call against the connected client. */
    @SuppressWarnings("rawtypes")
    public void run(Object client, TaskCompletionSource source) throws RemoteException {
        execute.accept(client, source);
    }

    public static final class OooO00o_2 {
        private RemoteBiConsumer<Object, Object> execute;
        private Feature[] features;
        private boolean autoResolve = true;
        private int methodKey;

        @SuppressWarnings({"unchecked", "rawtypes"})
        public <C extends OooO0O0_2, S extends TaskCompletionSource> OooO00o_2 OooO0O0(RemoteBiConsumer<C, S> execute) {
            this.execute = (RemoteBiConsumer) execute;
            return this;
        }

        public OooO00o_2 OooO0Oo(Feature... features) {
            this.features = features;
            return this;
        }

        public OooO00o_2 OooO0OO(boolean autoResolve) {
            this.autoResolve = autoResolve;
            return this;
        }

        public OooO00o_2 OooO0o0(int methodKey) {
            this.methodKey = methodKey;
            return this;
        }

        public OooOO0O_2 OooO00o() {
            if (execute == null) {
                throw new IllegalArgumentException("execute parameter required");
            }
            return new OooOO0O_2(execute, features, autoResolve, methodKey);
        }
    }
}
