/*
 * Wraps a caller's OnCompleteListener so a finished task is handed to it on a chosen executor.
 * onComplete checks the listener under the lock, then posts a CompleteNotifier, which reads the
 * listener and lock back through the static accessors and calls the listener while holding that
 * lock.
 */
package tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class CompleteListener<TResult> implements TaskListener<TResult> {

    @NonNull
    private final Executor executor;
    private final Object lock = new Object();

    @Nullable
    @GuardedBy("mLock")
    private OnCompleteListener<TResult> listener;

    public CompleteListener(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        // The executor call is made after the lock is released, so the lock is held only for the
        // null check here.
        executor.execute(new CompleteNotifier(this, task));
    }

    /**
     * Package-level accessors let CompleteNotifier reach the private listener and lock.
     */
    static OnCompleteListener getListener(CompleteListener wrapper) {
        return wrapper.listener;
    }

    static Object getLock(CompleteListener wrapper) {
        return wrapper.lock;
    }
}
