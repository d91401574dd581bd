/*
 * Extends the media control channel with queue state. The queue sequence number and the queue
 * callbacks are set from outside. The pending queue request is replaced through
 * notifyRequestFinished and cleared on detach. Static accessors give package code read access to
 * this state.
 */
package app.cast;

import androidx.annotation.Nullable;

/**
 * The media namespace channel of a cast session with its queue state: the receiver's queue sequence
 * number, the callbacks that hear about queue changes, and the request that fetches the queue again.
 */
public class MediaQueueManager extends MediaControlChannel {
    public static final String NAMESPACE = "urn:x-cast:com.google.cast.media";

    /**
     * Stays null until setSequenceNumber is called.
     */
    @Nullable private Integer sequenceNumber;
    @Nullable private MediaQueueCallbacks queueCallbacks;
    @Nullable private RequestTracker pendingQueueRequest;

    public MediaQueueManager(@Nullable String sessionId) {
        super(NAMESPACE, "MediaControlChannel", sessionId);
    }

    public final void setQueueCallbacks(@Nullable MediaQueueCallbacks callbacks) {
        this.queueCallbacks = callbacks;
    }

    public final void setSequenceNumber(@Nullable Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    /** Pending requests fail with 2002 when the channel loses its sink. */
    @Override
    public void onDetached() {
        failPendingRequests();
        // Cleared only after the pending requests have been failed, so no stale queue fetch
        // survives a detach.
        this.pendingQueueRequest = null;
    }

    /**
     * Stores the next queue request, or null when none follows.
     */
    static void notifyRequestFinished(MediaQueueManager manager, @Nullable RequestTracker next) {
        manager.pendingQueueRequest = next;
    }

    @Nullable
    static Integer getSequenceNumber(MediaQueueManager manager) {
        return manager.sequenceNumber;
    }

    static MediaQueueCallbacks getQueueCallbacks(MediaQueueManager manager) {
        return manager.queueCallbacks;
    }
}
