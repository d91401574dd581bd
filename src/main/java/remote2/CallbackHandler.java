/*
 * Handler subclass that only forwards its Looper and optional Callback to the Handler
 * constructors.
 */
package remote2;

import android.os.Handler;
import android.os.Looper;

public class CallbackHandler extends Handler {
    public CallbackHandler(Looper looper) {
        super(looper);
    }

    public CallbackHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
