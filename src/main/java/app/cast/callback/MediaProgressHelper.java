package app.cast.callback;

import android.text.format.DateUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.provider.Preconditions;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.OooO_2;

import java.text.DateFormat;
import java.util.Date;

/**
 * Helper to calculate progress positions and durations for the media of a remote media client.
 * Instances are created through {@link #newInstance()}.
 */
public final class MediaProgressHelper {

    @Nullable @VisibleForTesting OooO_2 remoteMediaClient;

    @Nullable private MediaMetadata getMediaMetadata() {
        if (remoteMediaClient == null || !remoteMediaClient.OooOOo0()) {
            return null;
        }
        MediaInfo mediaInfo = remoteMediaClient.OooOO0O();
        return mediaInfo == null ? null : mediaInfo.OooOoo();
    }

    /**
     * Divides by 1000 for whole seconds and adds the sign itself, so -61500 ms becomes "-1:01".
     */
    private static String formatDuration(long millis) {
        return millis>=0 ?DateUtils.formatElapsedTime(millis / 1000)
                :"-"+DateUtils.formatElapsedTime(-millis / 1000);
    }

    /**
     * Returns the section start time plus the section duration from the metadata of the currently
     * playing live stream.
     *
     * <p>If either of them is unknown {@code null} is returned.
     */
    @Nullable
    public Long getMetadataDuration() {
        if (remoteMediaClient == null
                || !remoteMediaClient.OooOOo0()
                || !remoteMediaClient.OooOOoo()) {
            return null;
        }

        MediaMetadata metadata = getMediaMetadata();
        if (metadata == null) {
            return null;
        }

        // Without a section duration there is no length to add to the start, so no duration is
        // reported.
        if (!metadata.OooOo0("com.google.android.gms.cast.metadata.SECTION_DURATION")) {
            return null;
        }

        Long sectionStartTime = getSectionStartTime();
        if (sectionStartTime == null) {
            return null;
        }

        // Example: section start 30000 plus section duration 60000 gives 90000.
        return sectionStartTime + metadata.OooOoO("com.google.android.gms.cast.metadata.SECTION_DURATION");
    }

    /**
     * Returns the progress position clamped to the maximum of the progress bar.
     *
     * <p>When the client reports a seekable range, the position is first clamped to the range
     * defined by {@link #getStartPosition()} and {@link #getEndPosition()}.
     *
     * <p>Always returns a progress position that is ≥ 0 and ≤ {@link #getMediaDuration()}.
     */
    public int getClampedPosition() {
        if (remoteMediaClient == null || !remoteMediaClient.OooOOo0()) {
            return 0;
        }
        // A non-live item for which OooOo00() is true reports 0, matching the duration branch that
        // reads the queue item.
        if (!remoteMediaClient.OooOOoo()) {
            if (remoteMediaClient.OooOo00()) {
                return 0;
            }
        }
        // Clamp the progress to the seekable range if there is one.
        int progress = (int) (remoteMediaClient.OooO0oO() - getStartOffset());
        if (remoteMediaClient.oo000o()) {
            progress =
                    Math.min(
                            Math.max(progress, getStartPosition()),
                            getEndPosition());
        }
        // The final clamp keeps the result within 0 and the duration even when no seekable range
        // applies.
        return Math.min(Math.max(progress, 0), getMediaDuration());
    }

    /**
     * Returns the media duration or 1 if it is not known yet.
     *
     * <p>For live streams the duration is determined by:
     *
     * <ol>
     *   <li>{@link #getMetadataDuration()} if available.
     *   <li>{@link #getSeekEnd()} if available.
     *   <li>The current stream position otherwise.
     * </ol>
     */
    public int getMediaDuration() {
        // Stays 1 when nothing is known, so callers never get a zero maximum.
        long durationMs = 1;
        if (remoteMediaClient != null && remoteMediaClient.OooOOo0()) {
            if (!remoteMediaClient.OooOOoo()) {
                if (remoteMediaClient.OooOo00()) {
                    MediaQueueItem currentItem = remoteMediaClient.OooOO0();
                    if (currentItem != null) {
                        MediaInfo mediaInfo = currentItem.OooOo0o();
                        if (mediaInfo != null) {
                            durationMs = mediaInfo.OooOooo();
                            // A zero or negative duration is raised to 1.
                            durationMs = Math.max(durationMs, 1L);
                        }
                    }
                } else {
                    durationMs = remoteMediaClient.OooOOOo();
                    durationMs = Math.max(durationMs, 1L);
                }
            } else {
                Long streamDuration = getMetadataDuration();
                if (streamDuration != null) {
                    durationMs = streamDuration;
                } else {
                    // Fall back to the end of the seekable range if we are in live video.
                    Long seekEnd = getSeekEnd();
                    if (seekEnd != null) {
                        durationMs = seekEnd;
                    } else {
                        long streamPosition = remoteMediaClient.OooO0oO();
                        // Using the current position makes the bar appear full when nothing else
                        // bounds the stream.
                        durationMs = Math.max(streamPosition, 1L);
                    }
                }
            }
        }
        // The narrowing cast can overflow for very long values; the outer max still forces at
        // least 1.
        return Math.max((int) (durationMs - getStartOffset()), 1);
    }

    /**
     * Returns the progress position at which the seekable range of a live stream ends, 0 if a live
     * stream has no seekable range, or the media duration if not live.
     */
    public int getEndPosition() {
        if (remoteMediaClient == null || !remoteMediaClient.OooOOo0() || !remoteMediaClient.OooOOoo()) {
            return getMediaDuration();
        }
        // A live stream with no seekable range has its end at 0, not at the duration.
        if (!remoteMediaClient.oo000o()) {
            return 0;
        }
        // Not null here, since getSeekEnd checks the same four conditions first.
        long endPosition = Preconditions.checkNotNull(getSeekEnd()).longValue() - getStartOffset();
        return Math.min(Math.max((int) endPosition, 0), getMediaDuration());
    }

    /**
     * Returns the progress position at which the seekable range of a live stream starts or 0 if
     * there is none.
     */
    public int getStartPosition() {
        if (remoteMediaClient == null
                || !remoteMediaClient.OooOOo0()
                || !remoteMediaClient.OooOOoo()
                || !remoteMediaClient.oo000o()) {
            return 0;
        }
        // Not null here, since getSeekStart checks the same four conditions first.
        long startPosition = Preconditions.checkNotNull(getSeekStart()).longValue() - getStartOffset();
        return Math.min(Math.max((int) startPosition, 0), getMediaDuration());
    }

    /** Returns the start offset for the currently playing item in milliseconds. */
    @VisibleForTesting
    public long getStartOffset() {
        if (remoteMediaClient == null || !remoteMediaClient.OooOOo0()) {
            return 0L;
        }
        if (!remoteMediaClient.OooOOoo()) {
            return 0L;
        }

        // Local copy so every later read in this method uses the same client reference.
        OooO_2 remoteMediaClient = this.remoteMediaClient;

        // Prefer the section start time, then the start of the seekable range, then the current
        // stream position.
        Long startOffset = getSectionStartTime();
        if (startOffset != null) {
            return startOffset;
        }

        Long seekStart = getSeekStart();
        if (seekStart != null) {
            return seekStart;
        }
        // With no section or seek start, the offset is the live position itself, so the relative
        // progress becomes 0.
        return remoteMediaClient.OooO0oO();
    }

    @Nullable
    @VisibleForTesting
    Long getSeekStart() {
        if (remoteMediaClient == null
                || !remoteMediaClient.OooOOo0()
                || !remoteMediaClient.OooOOoo()
                || !remoteMediaClient.oo000o()) {
            return null;
        }
        MediaStatus mediaStatus = remoteMediaClient.OooOOO0();
        if (mediaStatus == null) {
            return null;
        }
        // A null result here means no seekable range is reported, so the seek value is not
        // trusted.
        if (mediaStatus.OooOoOO() == null) {
            return null;
        }
        return remoteMediaClient.OooO0o();
    }

    @Nullable
    @VisibleForTesting
    Long getSeekEnd() {
        if (remoteMediaClient == null
                || !remoteMediaClient.OooOOo0()
                || !remoteMediaClient.OooOOoo()
                || !remoteMediaClient.oo000o()) {
            return null;
        }
        MediaStatus mediaStatus = remoteMediaClient.OooOOO0();
        if (mediaStatus == null) {
            return null;
        }
        if (mediaStatus.OooOoOO() == null) {
            return null;
        }
        return remoteMediaClient.OooO0o0();
    }

    @Nullable
    public Long getSectionStartTime() {
        if (remoteMediaClient == null
                || !remoteMediaClient.OooOOo0()
                || !remoteMediaClient.OooOOoo()) {
            return null;
        }
        OooO_2 remoteMediaClient = this.remoteMediaClient;
        MediaInfo mediaInfo = remoteMediaClient.OooOO0O();
        MediaMetadata metadata = getMediaMetadata();
        if (mediaInfo == null || metadata == null) {
            return null;
        }
        // The section start counts only when a section duration exists or the client reports a
        // seekable range.
        if (metadata.OooOo0("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA")
                && (metadata.OooOo0("com.google.android.gms.cast.metadata.SECTION_DURATION")
                || remoteMediaClient.oo000o())) {
            return metadata.OooOoO("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA");
        }
        return null;
    }

    @Nullable
    @VisibleForTesting
    Long getStreamDuration() {
        if (remoteMediaClient == null
                || !remoteMediaClient.OooOOo0()
                || !remoteMediaClient.OooOOoo()) {
            return null;
        }
        MediaInfo mediaInfo = remoteMediaClient.OooOO0O();
        // -1 marks an unknown value, so it maps to null.
        if (mediaInfo == null || mediaInfo.OooOooO() == -1L) {
            return null;
        }
        return mediaInfo.OooOooO();
    }

    @Nullable
    public String formatPosition(long position) {
        if (remoteMediaClient == null || !remoteMediaClient.OooOOo0()) {
            return null;
        }
        // Relative text is used unless this is live with a known stream value; otherwise
        // wall-clock time is shown.
        if (!(remoteMediaClient != null
                && remoteMediaClient.OooOOo0()
                && remoteMediaClient.OooOOoo()
                && getStreamDuration() != null)) {
            // Live without a section start shows the raw position, without subtracting the offset.
            if (remoteMediaClient.OooOOoo() && getSectionStartTime() == null) {
                return formatDuration(position);
            }
            return formatDuration(position-getStartOffset());
        }
        // Adding the stream value turns the position into an absolute time, which is then shown in
        // local time format.
        position += Preconditions.checkNotNull(getStreamDuration());
        return DateFormat.getTimeInstance().format(new Date(position));
    }

    public boolean isLiveEdge(long value) {
        if (remoteMediaClient == null || !remoteMediaClient.OooOOo0()) {
            return false;
        }
        if (!remoteMediaClient.oo000o()) {
            return false;
        }
        // Within 10000 ms (10 s) of the seekable end in absolute time counts as the live edge.
        if (getEndPosition() + getStartOffset() - value < 10000) {
            return true;
        }
        return false;
    }
    public boolean isLiveEdge() {
        // Adds the offset back, since isLiveEdge(long) compares absolute positions.
        return isLiveEdge(getClampedPosition()+getStartOffset());
    }

    /**
     * Private so that instances only come from newInstance().
     */
    private MediaProgressHelper() {
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public static MediaProgressHelper newInstance() {
        return new MediaProgressHelper();
    }
}
