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
    private final List<OooO0O0_2> statusListeners = new ArrayList<>();
    private final com.google.android.gms.cast.internal.zzar channel = new com.google.android.gms.cast.internal.zzar();
    @Nullable private app.cast.MediaQueueManager queueChannel;
    @Nullable private cast.CastClientApi connection;

    public OooO_2() {
    }

    /** A client over the session's media channel. */
    public OooO_2(app.cast.MediaQueueManager queueChannel) {
        this.queueChannel = queueChannel;
    }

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

    /**
     * RemoteMediaClient.Listener: OooO00o onStatusUpdated, OooO0O0 onMetadataUpdated, OooO0OO
     * onQueueStatusUpdated, OooO0Oo onSendingRemoteMediaRequest, OooO0o onPreloadStatusUpdated,
     * OooO0o0 onAdBreakStatusUpdated.
     */
    public interface OooO0O0_2 {
        void OooO00o();

        void OooO0O0();

        void OooO0OO();

        void OooO0Oo();

        void OooO0o();

        void OooO0o0();
    }

    /** addListener */
    public void OooO0O0(OooO0O0_2 listener) {
        if (listener != null) {
            statusListeners.add(listener);
        }
    }

    /** removeListener */
    public void Oooo0o0(OooO0O0_2 listener) {
        statusListeners.remove(listener);
    }

    /** Binds the client to the session's connection (null unbinds it). */
    public void o00Oo0(@Nullable cast.CastClientApi connection) {
        this.connection = connection;
    }

    /** requestStatus: with no receiver the answer is the empty status, which every listener hears. */
    public void ooOO() {
        // Without a bound connection this returns and no listener hears anything. With one, every
        // listener is called at once, whereas the Cast SDK sends a status request and its
        // listeners hear only the receiver's reply.
        if (connection == null) {
            return;
        }
        for (OooO0O0_2 listener : new ArrayList<>(statusListeners)) {
            listener.OooO00o();
        }
        for (OooO00o_2 listener : new ArrayList<>(listeners)) {
            listener.onStatusUpdated();
        }
    }

    // The playback requests below go to the receiver's media session; there is none here, so
    // they send nothing.

    /** seek */
    public void Oooo0oo(long position) {
    }

    /** seek with options */
    public void OoooO00(cast.SessionMetadata options) {
    }

    /** togglePlayback */
    public void OoooOOO() {
    }

    /** queueNext */
    public void Oooo00O(@Nullable org.json.JSONObject customData) {
    }

    /** queuePrev */
    public void Oooo000(@Nullable org.json.JSONObject customData) {
    }

    public void stop() {
    }

    /** getStreamDuration */
    public long OooOOOo() {
        MediaInfo mediaInfo = OooOO0O();
        return mediaInfo == null ? 0L : mediaInfo.getStreamDuration();
    }

    /** isLiveSeekableRange */
    public boolean oo000o() {
        MediaStatus status = OooOOO0();
        return status != null && status.getLiveSeekableRange() != null;
    }

    /** approximate start of the live seekable range */
    public long OooO0o() {
        MediaStatus status = OooOOO0();
        return status == null || status.getLiveSeekableRange() == null ? 0L : status.getLiveSeekableRange().getStartTime();
    }

    /** approximate end of the live seekable range */
    public long OooO0o0() {
        MediaStatus status = OooOOO0();
        return status == null || status.getLiveSeekableRange() == null ? 0L : status.getLiveSeekableRange().getEndTime();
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
        // Always null in this stub, unlike the Cast SDK, which gives the MediaInfo of the item the
        // receiver reports. So OooOOOo here always yields 0.
        return null;
    }

    /** getMediaStatus */
    @Nullable
    public MediaStatus OooOOO0() {
        // Always null in this stub, unlike the Cast SDK, which gives the receiver's last reported
        // status. So oo000o is always false here, and OooO0o and OooO0o0 are always 0.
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
