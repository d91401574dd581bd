// Stand-in for the Cast framework's CastMediaOptions (an R8-named copy no served AAR holds): the
// expanded controller activity and whether media session and remote control notifications are on
// (OooOOOo = getExpandedControllerActivityClassName, OooOo = getMediaSessionEnabled).
package com.google.android.gms.cast.framework.media;

import androidx.annotation.Nullable;

public class CastMediaOptions {
    @Nullable private final String expandedControllerActivityClassName;
    private final boolean mediaSessionEnabled;

    public CastMediaOptions(@Nullable String expandedControllerActivityClassName, boolean mediaSessionEnabled) {
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
        this.mediaSessionEnabled = mediaSessionEnabled;
    }

    @Nullable
    public String OooOOOo() {
        return expandedControllerActivityClassName;
    }

    public boolean OooOo() {
        return mediaSessionEnabled;
    }
}
