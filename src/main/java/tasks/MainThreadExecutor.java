/*
 * Executor that posts each runnable to a LooperHandler on the main looper, so the work runs later
 * on the main thread instead of on the caller's thread.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import handler.LooperHandler;

final class MainThreadExecutor implements Executor {
    private final Handler handler = new LooperHandler(Looper.getMainLooper());

    public MainThreadExecutor() {
    }

    @Override
    public final void execute(@NonNull Runnable runnable) {
        handler.post(runnable);
    }
}
