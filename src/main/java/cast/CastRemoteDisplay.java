/*
 * Holds the remote-display API descriptor, a legacy listener built around it, and a getClient
 * factory. CastRemoteDisplayOptions carries device, callbacks and flags as package fields with no
 * logic.
 */
package cast;

import android.content.Context;

import androidx.annotation.NonNull;

import app.cast.CastConstants;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.OooO00o_2;
import com.google.android.gms.internal.cast.o00O00OO_2;

@Deprecated
public final class CastRemoteDisplay {
    private static final OooO00o_2.OooO00o_3 clientBuilder = new RemoteDisplayApiClientFactory();
    @Deprecated
    @NonNull
    public static final OooO00o_2<CastRemoteDisplayOptions> API = new OooO00o_2<>("CastRemoteDisplay.API", clientBuilder, CastConstants.volumeKey);
    @Deprecated
    @NonNull
    public static final LegacyListener remoteDisplayApi = new o00O00OO_2(API);

    @Deprecated
    public interface RemoteDisplayCallbacks {

    }

    @Deprecated
    public static final class CastRemoteDisplayOptions implements OooO00o_2.OooO0o_2 {

        CastDevice castDevice;
        RemoteDisplayCallbacks callbacks;
        int flags;
    }

    @NonNull
    public static CastRemoteDisplayClient getClient(@NonNull Context context) {
        // Returns a new client on every call.
        return new CastRemoteDisplayClient(context);
    }
}
