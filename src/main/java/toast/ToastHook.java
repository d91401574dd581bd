/*
 * Patches one Toast through reflection. It replaces the handler inside the toast's internal TN
 * object with a SafeHandler, which runs the same messages on the same looper but swallows
 * BadTokenException. A message is bound to its handler when it is sent, so install has to run
 * before show. It acts only on API 25 (N_MR1).
 */
package toast;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * On Android 7.1 a toast whose window token has gone (the app was slow to show it) throws
 * BadTokenException on the main thread. install wraps the toast's internal handler so that
 * exception is dropped; on other versions it does nothing.
 */
final class ToastHook {

    private ToastHook() {
    }

    static void install(Toast toast) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler original = (Handler) handlerField.get(tn);
            // Already wrapped: returning here avoids nesting a second wrapper when install runs
            // twice on the same toast.
            if (original instanceof SafeHandler) {
                return;
            }
            handlerField.set(tn, new SafeHandler(original));
        } catch (Exception ignored) {
            // Fields differ on this build: the toast stays as it is.
        }
    }

    private static final class SafeHandler extends Handler {
        private final Handler delegate;

        SafeHandler(Handler delegate) {
            // Uses the same looper as the wrapped handler, so messages are still handled on the
            // thread that owned the toast.
            super(delegate.getLooper());
            this.delegate = delegate;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // super.dispatchMessage ends in handleMessage below, so the original handler's
                // work runs inside this try.
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException ignored) {
                // The toast's window is gone; nothing to show.
            }
        }

        @Override
        public void handleMessage(Message msg) {
            delegate.handleMessage(msg);
        }
    }
}
