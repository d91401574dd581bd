package app.cast.bitmap;

import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.Nullable;

/**
 * Immutable snapshot of media session settings. tag and sessionToken may be null.
 */
final class SessionConfig {

    public final boolean enabled;

    public final int level;

    @Nullable
    public final String tag;

    public final String name;
    @Nullable
    public final MediaSessionCompat.Token sessionToken;

    public final boolean pending;
    public final boolean active;

    public SessionConfig(boolean enabled, int level,
                         @Nullable String tag,
                         String name,
                         @Nullable MediaSessionCompat.Token sessionToken,
                         boolean pending,
                         boolean active) {
        this.enabled = enabled;
        this.level = level;
        this.tag = tag;
        this.name = name;
        this.sessionToken = sessionToken;
        this.pending = pending;
        this.active = active;
    }
}
