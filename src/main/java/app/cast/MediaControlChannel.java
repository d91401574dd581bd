/*
 * Media channel that keeps every RequestTracker added through addRequest in a synchronized list,
 * so that all of them can be failed together.
 */
package app.cast;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MediaControlChannel extends BaseMediaChannel {
    private final List pendingRequests = Collections.synchronizedList(new ArrayList());

    public MediaControlChannel(String namespace, String receiverAppId, @Nullable String sessionId) {
        super(namespace, "MediaControlChannel", null);
    }

    protected final void addRequest(RequestTracker tracker) {
        this.pendingRequests.add(tracker);
    }

    protected final void failPendingRequests() {
        // Iteration must hold the list's own monitor, as Collections.synchronizedList requires;
        // each pending tracker then reports status 2002.
        synchronized (this.pendingRequests) {
            Iterator it = this.pendingRequests.iterator();
            while (it.hasNext()) {
                ((RequestTracker) it.next()).cancelRequest(2002);
            }
        }
    }

    /**
     * Returns the live list, so callers that iterate it must also synchronize on it.
     */
    protected final List getPendingRequests() {
        return this.pendingRequests;
    }
}
