// Stand-in for the Cast framework's RemoteMediaClient (an R8-named class no served AAR holds): the
// media status of the receiver and its listeners. No Chromecast receiver runs here, so the status
// stays empty: no media, not playing (player state 1 = idle, playback state 0 = none).
package com.google.android.gms.cast.framework.media;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.List;

public class OooO_2 {
    private final List<OooO00o_2> listeners = new ArrayList<>();
    private final com.google.android.gms.cast.internal.zzar channel = new com.google.android.gms.cast.internal.zzar();

    /** The media control channel of a client. */
    static com.google.android.gms.cast.internal.zzar Ooooo0o(OooO_2 client) {
        return client.channel;
    }

    /** Listener for status changes of the remote media client (RemoteMediaClient.Callback). */
    public abstract static class OooO00o_2 {
        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }

        public void onQueueStatusUpdated() {
        }

        public void onPreloadStatusUpdated() {
        }

        public void onAdBreakStatusUpdated() {
        }
    }

    public void Oooo0OO(OooO00o_2 listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void OoooOOo(OooO00o_2 listener) {
        listeners.remove(listener);
    }

    /** getMediaInfo */
    @Nullable
    public MediaInfo OooOO0O() {
        return null;
    }

    /** getMediaStatus */
    @Nullable
    public MediaStatus OooOOO0() {
        return null;
    }

    /** getLoadingItem */
    @Nullable
    public MediaQueueItem OooOO0() {
        return null;
    }

    /** isLoadingNextItem */
    public boolean OooOo00() {
        return false;
    }

    /** hasMediaSession */
    public boolean OooOOo0() {
        return false;
    }

    /** getPlayerState */
    public int OooOOOO() {
        return 1;
    }

    /** the media session playback state (PlaybackStateCompat.STATE_*) */
    public int OoooOo0() {
        return 0;
    }

    /** isLiveStream */
    public boolean OooOOoo() {
        return false;
    }

    /** isPlayingAd */
    public boolean OooOo0o() {
        return false;
    }

    /** getApproximateStreamPosition */
    public long OooO0oO() {
        return 0L;
    }

    /** can skip to the previous queue item */
    public boolean o00o0O() {
        return false;
    }

    /** can skip to the next queue item */
    public boolean o00Ooo() {
        return false;
    }
}
