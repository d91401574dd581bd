/*
 * Routes main-thread messages to a listener held only through a weak reference.
 */
package support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that hands its messages to a callback it holds weakly, so a pending
 * message does not keep a closed view alive.
 */
public class ProgressHandler extends Handler {
    /**
     * The caller must keep the callback strongly reachable elsewhere; once it is collected, later
     * messages are silently dropped.
     */
    private final WeakReference<ProgressCallback> callbackRef;

    public ProgressHandler(ProgressCallback callback) {
        // Bound to the main looper, so handleMessage runs on the UI thread whatever thread sends
        // the message.
        super(Looper.getMainLooper());
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        ProgressCallback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public interface ProgressCallback {
        void handleMessage(Message message);
    }
}
