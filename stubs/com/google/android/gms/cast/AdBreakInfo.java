// Stand-in for the Cast SDK's AdBreakInfo (not served here): one ad break of a media item.
package com.google.android.gms.cast;

public class AdBreakInfo {
    private final long playbackPositionInMs;
    private final String id;
    private final long durationInMs;
    private final boolean watched;
    private final String[] breakClipIds;
    private final boolean embedded;
    private final boolean expanded;

    public AdBreakInfo(long playbackPositionInMs, String id, long durationInMs, boolean watched,
                       String[] breakClipIds, boolean embedded, boolean expanded) {
        this.playbackPositionInMs = playbackPositionInMs;
        this.id = id;
        this.durationInMs = durationInMs;
        this.watched = watched;
        this.breakClipIds = breakClipIds;
        this.embedded = embedded;
        this.expanded = expanded;
    }

    public long getPlaybackPositionInMs() {
        return playbackPositionInMs;
    }

    public String getId() {
        return id;
    }

    public long getDurationInMs() {
        return durationInMs;
    }

    public boolean isWatched() {
        return watched;
    }

    public String[] getBreakClipIds() {
        return breakClipIds;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
