// Stand-in for the Cast framework's CastOptions (an R8-named copy no served AAR holds): the receiver
// application, the media options and whether the reconnection service runs (OooOOOo = getCastMediaOptions,
// OooOOoo = getEnableReconnectionService).
package com.google.android.gms.cast.framework;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class CastOptions {
    private final String receiverApplicationId;
    @Nullable private final CastMediaOptions castMediaOptions;
    private final boolean enableReconnectionService;

    public CastOptions(String receiverApplicationId, @Nullable CastMediaOptions castMediaOptions,
                       boolean enableReconnectionService) {
        this.receiverApplicationId = receiverApplicationId;
        this.castMediaOptions = castMediaOptions;
        this.enableReconnectionService = enableReconnectionService;
    }

    public String getApplicationId() {
        return receiverApplicationId;
    }

    @Nullable
    public CastMediaOptions OooOOOo() {
        return castMediaOptions;
    }

    public boolean OooOOoo() {
        return enableReconnectionService;
    }
}
