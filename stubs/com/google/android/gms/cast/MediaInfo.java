// Stand-in for the Cast SDK's MediaInfo (not served here): a media item (content id, stream type and
// duration, metadata). The R8-named getters the tree calls sit beside the real ones.
package com.google.android.gms.cast;

public class MediaInfo {
    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;
    public static final long UNKNOWN_DURATION = -1L;
    public static final long UNKNOWN_START_ABSOLUTE_TIME = -1L;

    private final String contentId;
    private final int streamType;
    private final MediaMetadata metadata;
    private final long streamDuration;
    private final long startAbsoluteTime;

    public MediaInfo(String contentId, int streamType, MediaMetadata metadata, long streamDuration,
                     long startAbsoluteTime) {
        this.contentId = contentId;
        this.streamType = streamType;
        this.metadata = metadata;
        this.streamDuration = streamDuration;
        this.startAbsoluteTime = startAbsoluteTime;
    }

    public String getContentId() {
        return contentId;
    }

    public int getStreamType() {
        return streamType;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    public long getStartAbsoluteTime() {
        return startAbsoluteTime;
    }

    public MediaMetadata OooOoo() {
        return metadata;
    }

    public long OooOooo() {
        return streamDuration;
    }

    public long OooOooO() {
        return startAbsoluteTime;
    }

    public int Oooo000() {
        return streamType;
    }
}
