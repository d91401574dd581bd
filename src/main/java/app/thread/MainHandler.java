/*
 * Lazily created singleton Handler bound to the main looper. Its helpers run a task immediately
 * when already on the main thread and otherwise post it.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class MainHandler extends Handler {
    private static MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        // Double-checked locking creates the instance on first use, from whichever thread asks
        // first.
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public final boolean runOrPost(@NonNull Runnable runnable) {
        if (runnable == null) {
            return false;
        }
        // The return value tells whether the task already ran: true when it ran inline, false when
        // it was only posted.
        if (isMainThread()) {
            runnable.run();
            return true;
        } else {
            post(runnable);
            return false;
        }
    }

    public final boolean runOrPostDelayed(@NonNull Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return false;
        }
        if (isMainThread()) {
            // Both branches post with the delay; the result only reports whether the caller was on
            // the main thread.
            postDelayed(runnable, delayMillis);
            return true;
        } else {
            postDelayed(runnable, delayMillis);
            return false;
        }
    }
}
