/*
 * Factory that the API descriptor in CastApiClient uses to create the connection. Each call builds
 * a new CastServiceClient from the context, looper, client settings and both listeners.
 */
package app.cast;

import android.content.Context;
import android.os.Looper;

import client.ClientSettings;

final class CastClientFactory extends com.google.android.gms.common.api.OooO00o_2.OooO00o_3 {
    @Override
    public final com.google.android.gms.common.api.OooO00o_2.OooOO0_2 OooO00o(Context context, Looper looper, ClientSettings clientSettings, Object settings,
            com.google.android.gms.common.api.OooO0o_2.OooO00o_2 connectedListener,
            com.google.android.gms.common.api.OooO0o_2.OooO0O0_2 connectionFailedListener) {
        return new CastServiceClient(context, looper, clientSettings, connectedListener, connectionFailedListener);
    }
}
