/*
 * Groups playback state, stream type, title, device name, session token and next/previous
 * availability into one object whose fields are all final.
 */
package app.cast.bitmap;

import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.Nullable;

/**
 * Immutable snapshot of media session settings. title and sessionToken may be null.
 */
final class SessionConfig {

    public final boolean isPlaying;

    public final int streamType;

    @Nullable
    public final String title;

    public final String deviceName;
    @Nullable
    public final MediaSessionCompat.Token sessionToken;

    public final boolean hasNext;
    public final boolean hasPrevious;

    /**
     * Stores each argument as given, without checks or copies, so the token reference is shared
     * with the caller; changing a setting means building a new instance.
     */
    public SessionConfig(boolean isPlaying, int streamType,
                         @Nullable String title,
                         String deviceName,
                         @Nullable MediaSessionCompat.Token sessionToken,
                         boolean hasNext,
                         boolean hasPrevious) {
        this.isPlaying = isPlaying;
        this.streamType = streamType;
        this.title = title;
        this.deviceName = deviceName;
        this.sessionToken = sessionToken;
        this.hasNext = hasNext;
        this.hasPrevious = hasPrevious;
    }
}
