/*
 * Wraps an OnSuccessListener so it hears only about successful tasks. onComplete tests
 * isSuccessful, checks the listener under the lock, and posts a SuccessNotifier to the executor.
 * The notifier later reads the listener and lock back through the static accessors and delivers
 * the result.
 */
package tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class SuccessListener<TResult> implements TaskListener<TResult> {

    @NonNull
    private final Executor executor;
    private final Object lock = new Object();

    @Nullable
    @GuardedBy("mLock")
    private OnSuccessListener<? super TResult> successListener;

    public SuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> onSuccessListener) {
        this.executor = executor;
        successListener = onSuccessListener;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        // Failed and canceled completions schedule nothing here.
        if (task.isSuccessful()) {
            synchronized (lock) {
                if (successListener == null) {
                    return;
                }
            }
            executor.execute(new SuccessNotifier(this, task));
        }
    }

    /**
     * Package-level accessors let SuccessNotifier reach the private listener and lock.
     */
    static OnSuccessListener getListener(SuccessListener listener) {
        return listener.successListener;
    }

    static Object getLock(SuccessListener listener) {
        return listener.lock;
    }
}
