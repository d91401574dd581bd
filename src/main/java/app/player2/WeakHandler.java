/*
 * A Handler that forwards each message to a listener held only weakly, so the handler does not
 * keep the listener alive; once the listener is collected, messages are dropped.
 */
package app.player2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private WeakReference<MessageListener> listener;

    public WeakHandler(MessageListener listener) {
        super();
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (listener.get() == null) {
            return;
        }
        listener.get().handleMessage(msg);
    }

    public interface MessageListener {
        void handleMessage(Message msg);
    }

}
