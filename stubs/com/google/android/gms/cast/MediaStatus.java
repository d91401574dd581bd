// Stand-in for the Cast SDK's MediaStatus (not served here): what a receiver reports about its media
// session (player state, position, current item, queue, live seekable range). The R8-named getters the
// tree calls sit beside the real ones.
package com.google.android.gms.cast;

import java.util.ArrayList;
import java.util.List;

public class MediaStatus {
    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;
    public static final int PLAYER_STATE_LOADING = 5;

    private final MediaInfo mediaInfo;
    private final int playerState;
    private final long streamPosition;
    private final int currentItemId;
    private final List<MediaQueueItem> queueItems;
    private final MediaLiveSeekableRange liveSeekableRange;
    private final boolean playingAd;

    public MediaStatus(MediaInfo mediaInfo, int playerState, long streamPosition, int currentItemId,
                       List<MediaQueueItem> queueItems, MediaLiveSeekableRange liveSeekableRange, boolean playingAd) {
        this.mediaInfo = mediaInfo;
        this.playerState = playerState;
        this.streamPosition = streamPosition;
        this.currentItemId = currentItemId;
        this.queueItems = queueItems != null ? queueItems : new ArrayList<MediaQueueItem>();
        this.liveSeekableRange = liveSeekableRange;
        this.playingAd = playingAd;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public long getStreamPosition() {
        return streamPosition;
    }

    public int getCurrentItemId() {
        return currentItemId;
    }

    public List<MediaQueueItem> getQueueItems() {
        return queueItems;
    }

    public int getQueueItemCount() {
        return queueItems.size();
    }

    public MediaQueueItem getQueueItemById(int itemId) {
        for (MediaQueueItem item : queueItems) {
            if (item.getItemId() == itemId) {
                return item;
            }
        }
        return null;
    }

    /** The position of the item in the queue, or null if it is not there. */
    public Integer getIndexById(int itemId) {
        for (int i = 0; i < queueItems.size(); i++) {
            if (queueItems.get(i).getItemId() == itemId) {
                return i;
            }
        }
        return null;
    }

    public MediaLiveSeekableRange getLiveSeekableRange() {
        return liveSeekableRange;
    }

    public boolean isPlayingAd() {
        return playingAd;
    }

    public int Oooo0OO() {
        return playerState;
    }

    public int OooOo0O() {
        return currentItemId;
    }

    public Integer OooOoO0(int itemId) {
        return getIndexById(itemId);
    }

    public int Oooo0() {
        return getQueueItemCount();
    }

    public MediaLiveSeekableRange OooOoOO() {
        return liveSeekableRange;
    }
}
