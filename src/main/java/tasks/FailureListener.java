/*
 * Wraps an OnFailureListener so it hears only about tasks that finished with an error. onComplete
 * filters out successful and canceled tasks, checks the listener under the lock, and posts a
 * FailureNotifier to the executor. The notifier reads the listener and lock back through the
 * static accessors.
 */
package tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class FailureListener<TResult> implements TaskListener<TResult> {

    @NonNull
    private final Executor executor;
    private final Object lock = new Object();

    @Nullable
    @GuardedBy("mLock")
    private OnFailureListener failureListener;

    public FailureListener(@NonNull Executor executor, @NonNull OnFailureListener onFailureListener) {
        this.executor = executor;
        failureListener = onFailureListener;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        // Canceled tasks are excluded as well, even though isSuccessful is also false for them.
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (lock) {
                if (failureListener == null) {
                    return;
                }
            }
            executor.execute(new FailureNotifier(this, task));
        }
    }

    static OnFailureListener getListener(FailureListener wrapper) {
        return wrapper.failureListener;
    }

    static Object getLock(FailureListener wrapper) {
        return wrapper.lock;
    }
}
