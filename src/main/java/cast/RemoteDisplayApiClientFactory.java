/*
 * Creates the remote display client for the API framework. The options carry the device, callbacks
 * and flags. Only the flags are copied into a Bundle; the device and callbacks go straight to the
 * oo00o_2 constructor along with the connection callbacks and failure listener.
 */
package cast;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.internal.cast.oo00o_2;

import client.ClientSettings;

/**
 * Builds the remote display client and passes the option flags in a Bundle under the key
 * "configuration".
 */
final class RemoteDisplayApiClientFactory extends com.google.android.gms.common.api.OooO00o_2.OooO00o_3 {
    @Override // com.google.android.gms.common.api.OooO00o_2.OooO00o_3
    public final com.google.android.gms.common.api.OooO00o_2.OooOO0_2 OooO00o(Context context, Looper looper, ClientSettings clientSettings, Object obj, com.google.android.gms.common.api.OooO0o_2.OooO00o_2 connectionCallbacks, com.google.android.gms.common.api.OooO0o_2.OooO0O0_2 connectionFailedListener) {
        // The unchecked cast means options of any other type throw ClassCastException.
        CastRemoteDisplay.CastRemoteDisplayOptions options = (CastRemoteDisplay.CastRemoteDisplayOptions) obj;
        // A fresh Bundle per client, so clients built from different options never share flag
        // values.
        Bundle bundle = new Bundle();
        bundle.putInt("configuration", options.flags);
        return new oo00o_2(context, looper, clientSettings, options.castDevice, bundle, options.callbacks, connectionCallbacks, connectionFailedListener);
    }
}
