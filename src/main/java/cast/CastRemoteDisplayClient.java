/*
 * Client that stops a remote display session and releases the VirtualDisplay it holds.
 * stopRemoteDisplay submits, through OooOOOo, a call built with 8402 and a
 * RemoteCallbackDispatcher. Callback classes reach the client's private logger and display through
 * the static getLogger and releaseVirtualDisplay helpers. Its API descriptor is built with
 * CastClientFactory and CastConstants.mediaKey.
 */
package cast;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.VirtualDisplay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cast.CastConstants;
import app.cast.TaggedLogger;

import com.google.android.gms.common.api.OooO00o_2;
import com.google.android.gms.common.api.OooO0OO_2;

import tasks.Task;

@Deprecated
@TargetApi(19)
public class CastRemoteDisplayClient extends OooO0OO_2<OooO00o_2.OooO0o_2.OooO0OO_2> {
    private static final com.google.android.gms.common.api.OooO00o_2.OooO00o_3 clientFactory = new CastClientFactory();
    private static final com.google.android.gms.common.api.OooO00o_2 API = new com.google.android.gms.common.api.OooO00o_2("CastRemoteDisplay.API", clientFactory, CastConstants.mediaKey);
    private final TaggedLogger logger = new TaggedLogger("CastRemoteDisplay");

    /**
     * Null whenever no display is held; releaseVirtualDisplay resets it to null after releasing.
     */
    @Nullable
    private VirtualDisplay virtualDisplay;

    CastRemoteDisplayClient(Context context) {
        super(context, API, com.google.android.gms.common.api.OooO00o_2.OooO0o_2.OooO00o, OooO0OO_2.OooO00o_2.OooO0OO);
    }

    static void releaseVirtualDisplay(CastRemoteDisplayClient client) {
        VirtualDisplay virtualDisplay = client.virtualDisplay;
        if (virtualDisplay != null) {
            // getDisplay can be null, so the id is logged only when a Display exists; the release
            // below happens either way.
            if (virtualDisplay.getDisplay() != null) {
                TaggedLogger logger = client.logger;
                StringBuilder sb = new StringBuilder();
                sb.append("releasing virtual display: ");
                sb.append(client.virtualDisplay.getDisplay().getDisplayId());
                logger.debug(sb.toString());
            }
            VirtualDisplay display = client.virtualDisplay;
            // The field is cleared after release, so a later call finds null and does nothing;
            // this lets both the disconnect and the error paths call it.
            if (display != null) {
                display.release();
                client.virtualDisplay = null;
            }
        }
    }

    @NonNull
    public Task<Void> stopRemoteDisplay() {
        return OooOOOo(com.google.android.gms.common.api.internal.OooOO0O_2.OooO00o().OooO0o0(8402).OooO0O0(new RemoteCallbackDispatcher(this)).OooO00o());
    }

    static TaggedLogger getLogger(CastRemoteDisplayClient castRemoteDisplayClient) {
        return castRemoteDisplayClient.logger;
    }
}
