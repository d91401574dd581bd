// Stand-in for Play services' Api (an R8-named copy no served AAR holds): a named API with the builder
// that makes its client and the key its client is found under. Nested: OooO00o_3 = AbstractClientBuilder,
// OooO0o_2 = ApiOptions (OooO0o_2.OooO00o = NO_OPTIONS), OooOO0_2 = Client, OooOO0O_2 = ClientKey,
// OooO0O0_2 = AnyClient. It is the Api of the API, with its builder and key.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import app.signin.ConnectionCallbacks;
import app.signin.ConnectionFailedListener;
import client.ClientSettings;

public final class OooO00o_2<O extends OooO00o_2.OooO0o_2> extends Api<O> {
    private final OooO00o_3<?, O> clientBuilder;
    private final OooOO0O_2<?> clientKey;

    /**
     * A null builder or key is stored as given here, while Play services' Api constructor rejects
     * either with a NullPointerException.
     */
    public <C extends OooOO0_2> OooO00o_2(String name, OooO00o_3<C, O> clientBuilder, OooOO0O_2<C> clientKey) {
        super(name);
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public OooO00o_3<?, O> getClientBuilder() {
        return clientBuilder;
    }

    public OooOO0O_2<?> getClientKey() {
        return clientKey;
    }

    /** Any client of an API. */
    public interface OooO0O0_2 {
    }

    /** A connected client of an API. */
    public interface OooOO0_2 extends OooO0O0_2 {
        /**
         * Only disconnect is declared here, while Play services' Api.Client also declares connect,
         * isConnected and further client methods.
         */
        void disconnect();
    }

    /** Options an API is added with. */
    public interface OooO0o_2 extends Api.ApiOptions {
        /** No options. */
        OooO0OO_2 OooO00o = new OooO0OO_2();

        final class OooO0OO_2 implements OooO0o_2 {
            private OooO0OO_2() {
            }
        }
    }

    /** The key a client is registered under. */
    public static final class OooOO0O_2<C extends OooOO0_2> {
    }

    /**
     * Makes an API's client. A builder overrides one of the two forms; the first hands on to the
     * second, which fails when it is not overridden.
     */
    public abstract static class OooO00o_3<T extends OooOO0_2, O> {
        public T OooO00o(Context context, Looper looper, ClientSettings settings, O options,
                         final com.google.android.gms.common.api.OooO0o_2.OooO00o_2 connectionCallbacks,
                         final com.google.android.gms.common.api.OooO0o_2.OooO0O0_2 failedListener) {
            return OooO0O0(context, looper, settings, options, new ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle bundle) {
                    connectionCallbacks.OooOOOo(bundle);
                }

                @Override
                public void onConnectionSuspended(int cause) {
                    connectionCallbacks.OooOo0(cause);
                }
            }, new ConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult result) {
                    failedListener.OooOo0O(result);
                }
            });
        }

        public T OooO0O0(Context context, Looper looper, ClientSettings settings, O options,
                         ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }
}
