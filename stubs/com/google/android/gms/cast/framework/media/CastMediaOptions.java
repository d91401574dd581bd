// Stand-in for the Cast framework's CastMediaOptions (an R8-named copy no served AAR holds): the
// expanded controller activity, whether media session and remote control notifications are on
// (OooOOOo = getExpandedControllerActivityClassName, OooOo = getMediaSessionEnabled), the media
// intent receiver, the notification options and the image picker.
package com.google.android.gms.cast.framework.media;

import androidx.annotation.Nullable;

public class CastMediaOptions {
    @Nullable private final String expandedControllerActivityClassName;
    private final boolean mediaSessionEnabled;
    @Nullable private final String mediaIntentReceiverClassName;
    @Nullable private final NotificationOptions notificationOptions;
    @Nullable private final OooO00o_2 imagePicker;

    public CastMediaOptions(@Nullable String expandedControllerActivityClassName, boolean mediaSessionEnabled) {
        this(expandedControllerActivityClassName, mediaSessionEnabled, null, null, null);
    }

    public CastMediaOptions(@Nullable String expandedControllerActivityClassName, boolean mediaSessionEnabled,
                            @Nullable String mediaIntentReceiverClassName,
                            @Nullable NotificationOptions notificationOptions, @Nullable OooO00o_2 imagePicker) {
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
        this.mediaSessionEnabled = mediaSessionEnabled;
        this.mediaIntentReceiverClassName = mediaIntentReceiverClassName;
        this.notificationOptions = notificationOptions;
        this.imagePicker = imagePicker;
    }

    @Nullable
    public String OooOOOo() {
        return expandedControllerActivityClassName;
    }

    public boolean OooOo() {
        return mediaSessionEnabled;
    }

    public boolean OooOo0O() {
        return mediaSessionEnabled;
    }

    @Nullable
    public String OooOo0() {
        return mediaIntentReceiverClassName;
    }

    @Nullable
    public NotificationOptions OooOo0o() {
        return notificationOptions;
    }

    @Nullable
    public OooO00o_2 OooOOoo() {
        return imagePicker;
    }
}
