/*
 * Wraps a RequestCallback on behalf of a MediaQueueManager. Both callbacks forward to the wrapped
 * listener when it is present. A finish with code 2001 first logs the manager's local sequence
 * number and calls onQueueRefreshed on its queue callbacks.
 */
package app.cast;

import androidx.annotation.Nullable;

final class QueueListenerWrapper implements RequestCallback {
    final MediaQueueManager delegate;
    final RequestCallback mediaManager;

    QueueListenerWrapper(MediaQueueManager manager, RequestCallback listener) {
        this.delegate = manager;
        this.mediaManager = listener;
    }

    @Override
    public final void onRequestReplaced(long requestId) {
        RequestCallback mediaManagerListener = this.mediaManager;
        if (mediaManagerListener != null) {
            mediaManagerListener.onRequestReplaced(requestId);
        }
    }

    @Override
    public final void onRequestFinished(long requestId, int statusCode, @Nullable Object result) {
        int code = statusCode;
        // With no wrapped listener nothing happens at all, including the 2001 logging and refresh.
        if (this.mediaManager != null) {
            if (code == 2001) {
                this.delegate.logger.warn("Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d", MediaQueueManager.getSequenceNumber(this.delegate));
                MediaQueueManager.getQueueCallbacks(this.delegate).onQueueRefreshed();
                code = 2001;
            }
            this.mediaManager.onRequestFinished(requestId, code, result);
        }
    }
}
