/*
 * Tracks at most one in-flight request per instance, keyed by an id, where -1 means none.
 * startRequest records the id and callback and arms a timeout on the main looper. completeRequest,
 * cancelRequest or the timeout then finish the request by calling the callback once and resetting
 * the state.
 */
package app.cast;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.cast.o00O0OO_2;

import java.util.Locale;

public final class RequestTracker {
    private static final TaggedLogger logger = new TaggedLogger("RequestTracker");
    /**
     * Static, so every tracker uses one monitor; the nested acquisitions work because Java
     * monitors are reentrant.
     */
    public static final Object lock = new Object();
    private final long timeoutMillis;
    private final Handler handler;
    long currentRequestId = -1;
    @Nullable
    Runnable timeoutCallback;
    @Nullable
    RequestCallback listener;

    public RequestTracker(long requestTimeout) {
        this.timeoutMillis = requestTimeout;
        this.handler = new o00O0OO_2(Looper.getMainLooper());
    }

    /**
     * Calls the listener while holding the lock, then sets the id to -1, drops the listener and
     * removes the timeout so it cannot fire for a finished request.
     */
    private final void finishRequest(int statusCode, @Nullable Object responseData, String logMessage) {
        logger.debug(logMessage);
        synchronized (lock) {
            RequestCallback handler = this.listener;
            if (handler != null) {
                handler.onRequestFinished(this.currentRequestId, statusCode, responseData);
            }
            this.currentRequestId = -1L;
            this.listener = null;
            synchronized (lock) {
                Runnable runnable = this.timeoutCallback;
                if (runnable != null) {
                    this.handler.removeCallbacks(runnable);
                    this.timeoutCallback = null;
                }
            }
        }
    }

    private final boolean clearRequest(int statusCode, @Nullable Object responseData) {
        synchronized (lock) {
            long j = this.currentRequestId;
            if (j != -1) {
                finishRequest(statusCode, null, String.format(Locale.ROOT, "clearing request %d", new Object[]{Long.valueOf(j)}));
                return true;
            }
            return false;
        }
    }

    public final void startRequest(long id, @Nullable RequestCallback callback) {
        RequestCallback oldCallback;
        long oldId;
        // Swaps the id and callback atomically; the replaced callback is told outside the lock,
        // with the id it was registered under.
        synchronized (lock) {
            oldCallback = this.listener;
            oldId = this.currentRequestId;
            this.currentRequestId = id;
            this.listener = callback;
        }
        if (oldCallback != null) {
            oldCallback.onRequestReplaced(oldId);
        }
        // The earlier timeout is removed before the new one is posted, so only the newest request
        // can time out. For example, with a 10000 ms timeout, a request still pending after 10 s
        // finishes with status 15.
        synchronized (lock) {
            Runnable runnable = this.timeoutCallback;
            if (runnable != null) {
                this.handler.removeCallbacks(runnable);
            }
            // Clears the request with status 15 if it is still pending when the timeout fires.
            Runnable newRunnable = () -> {
                synchronized (lock) {
                    if (this.currentRequestId == -1) {
                        return;
                    }
                    clearRequest(15, null);
                }
            };
            this.timeoutCallback = newRunnable;
            this.handler.postDelayed(newRunnable, this.timeoutMillis);
        }
    }

    public final boolean cancelRequest(int statusCode) {
        // Clears with status 2002 and returns whether a request was pending.
        return clearRequest(2002, null);
    }

    public final boolean completeRequest(long requestId, int statusCode, @Nullable Object responseData) {
        synchronized (lock) {
            // Only the current id finishes the request; with 7 pending, completeRequest(8, ...)
            // returns false and leaves 7 running.
            if (this.currentRequestId != -1 && this.currentRequestId == requestId) {
                finishRequest(statusCode, responseData, String.format(Locale.ROOT, "request %d completed", new Object[]{Long.valueOf(requestId)}));
                return true;
            }
            return false;
        }
    }

    public final boolean isCurrentRequest(long requestId) {
        synchronized (lock) {
            long j = this.currentRequestId;
            return j != -1 && j == requestId;
        }
    }

    public final boolean hasPendingRequest() {
        synchronized (lock) {
            return this.currentRequestId != -1;
        }
    }
}
