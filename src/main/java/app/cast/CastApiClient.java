/*
 * Client entry point for the namespace API. The static key, CastClientFactory and API descriptor
 * are built once per class load and shared by every instance. requestChannels wraps a SessionCall
 * into a task that runs against the connected CastServiceClient.
 */
package app.cast;

import android.content.Context;

import cast.CastFeatures;
import tasks.Task;

public final class CastApiClient extends com.google.android.gms.common.api.OooO0OO_2 {
    /**
     * The key, factory and descriptor must stay static so that all instances register the same
     * API.
     */
    private static final com.google.android.gms.common.api.OooO00o_2.OooOO0O_2 clientKey = new com.google.android.gms.common.api.OooO00o_2.OooOO0O_2<>();
    private static final com.google.android.gms.common.api.OooO00o_2.OooO00o_3 clientFactory = new CastClientFactory();
    private static final com.google.android.gms.common.api.OooO00o_2 API = new com.google.android.gms.common.api.OooO00o_2<>("CastApi.API", clientFactory, clientKey);

    public CastApiClient(Context context) {
        super(context, API, com.google.android.gms.common.api.OooO00o_2.OooO0o_2.OooO00o,
                com.google.android.gms.common.api.OooO0OO_2.OooO00o_2.OooO0OO);
    }

    /**
     * Builds the call with the control-module feature, the flag false and the value 8425, then
     * passes it to OooOOO0; SessionCall completes its source with the Bundle from queryNamespaces.
     */
    public final Task requestChannels(String[] channels) {
        return OooOOO0(com.google.android.gms.common.api.internal.OooOO0O_2.OooO00o().OooO0O0(new SessionCall(this, channels)).OooO0Oo(CastFeatures.MODULE_FLAG_CONTROL).OooO0OO(false).OooO0o0(8425).OooO00o());
    }
}
