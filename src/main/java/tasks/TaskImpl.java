/*
 * Completable task that stores one result or one exception and delivers it to registered
 * listeners. Each setter marks the task complete under the lock, then drains the ListenerQueue
 * outside it. Each add method queues a wrapper and drains at once if the task is already complete,
 * so listeners added late still fire. complete, result and exception are accessed under lock, and
 * getResult rethrows a stored exception wrapped. Listeners added without an executor run through
 * the main-thread executor.
 */
package tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

import app.provider.Preconditions;

final class TaskImpl<TResult> extends Task<TResult> {
    /**
     * Listener wrappers wait here until a drain after completion hands them the task and removes
     * them.
     */
    private final ListenerQueue<TResult> listenerQueue = new ListenerQueue<>();
    @GuardedBy("mLock")
    private boolean complete;
    /**
     * Read without the lock; volatile makes any write visible to isCanceled at once.
     */
    private volatile boolean canceled;

    @GuardedBy("mLock")
    private final void checkComplete() {
        Preconditions.checkState(complete, "Task is not yet complete");
    }

    @GuardedBy("mLock")
    private final void checkNotCanceled() {
        if (canceled) {
            throw new CancellationException("Task is already canceled.");
        }
    }

    @GuardedBy("mLock")
    private final void checkNotComplete() {
        if (complete) {
            // A second setResult or setException fails here instead of overwriting the stored
            // outcome.
            throw DuplicateTaskCompletionException.of(this);
        }
    }

    /**
     * Completion is checked under the lock, but the drain runs outside it so listeners never run
     * while this lock is held. Before completion the listener stays queued, and the setter's drain
     * will deliver it.
     */
    private final void drainIfComplete() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        listenerQueue.drain(this);
    }
    /**
     * A non-null value marks a failed completion; isSuccessful and getResult both test it.
     */
    @GuardedBy("mLock")
    private Exception exception;

    @Nullable
    @GuardedBy("mLock")
    private TResult result;

    TaskImpl() {
    }

    @Override
    @Nullable
    public final Exception getException() {
        Exception exc;
        synchronized (lock) {
            exc = this.exception;
        }
        return exc;
    }

    @Override
    public final TResult getResult() {
        TResult tresult;
        synchronized (lock) {
            // Order matters: an incomplete task fails first, then a canceled one, then a failed
            // one rethrows its exception wrapped in RuntimeExecutionException. Only after these
            // checks is the stored result returned, and it may be null.
            checkComplete();
            checkNotCanceled();
            if (this.exception != null) {
                throw new RuntimeExecutionException(this.exception);
            }
            tresult = this.result;
        }
        return tresult;
    }

    @Override
    public final boolean isCanceled() {
        return this.canceled;
    }

    @Override
    public final boolean isComplete() {
        boolean done;
        synchronized (lock) {
            done = complete;
        }
        return done;
    }

    /**
     * Single monitor for complete, result and exception; ListenerQueue and each listener wrapper
     * use their own separate locks.
     */
    private final Object lock = new Object();

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            boolean successful = false;
            // A task completed with a null result and no exception still counts as successful.
            if (!this.complete || this.canceled || this.exception != null) {
                return false;
            }
            successful = true;
            return successful;
        }
    }

    @Override
    @NonNull
    public final Task<TResult> addOnCompleteListener(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> listener) {
        // The wrapper is queued before the completion check. If completion lands between the two
        // steps, the setter's own drain delivers the wrapper.
        listenerQueue.add(new CompleteListener<>(executor, listener));
        drainIfComplete();
        return this;
    }

    @Override
    @NonNull
    public final Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
        // Defaults to the main-thread executor, so the callback runs later on the main thread even
        // when the task is already complete.
        return addOnCompleteListener(TaskExecutors.mainThreadExecutor, listener);
    }

    @NonNull
    public final Task<TResult> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener failureListener) {
        listenerQueue.add(new FailureListener<>(executor, failureListener));
        drainIfComplete();
        return this;
    }

    @Override
    @NonNull
    public final Task<TResult> addOnFailureListener(@NonNull OnFailureListener failureListener) {
        return addOnFailureListener(TaskExecutors.mainThreadExecutor, failureListener);
    }

    @NonNull
    public final Task<TResult> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> successListener) {
        listenerQueue.add(new SuccessListener<>(executor, successListener));
        drainIfComplete();
        return this;
    }

    @Override
    @NonNull
    public final Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> successListener) {
        return addOnSuccessListener(TaskExecutors.mainThreadExecutor, successListener);
    }

    public final void setException(@NonNull Exception e) {
        Preconditions.checkNotNull(e, "Exception must not be null");
        synchronized (lock) {
            // The check and both writes share one locked block, so concurrent setters cannot both
            // complete the task.
            checkNotComplete();
            complete = true;
            this.exception = e;
        }
        // The drain runs after the lock is released, so listener code does not run while the state
        // lock is held.
        listenerQueue.drain(this);
    }

    public final void setResult(@Nullable TResult result) {
        synchronized (lock) {
            checkNotComplete();
            complete = true;
            this.result = result;
        }
        listenerQueue.drain(this);
    }

    /**
     * Like setException, but a task that is already complete makes this return false instead of
     * throwing. For example, calling trySetResult and then trySetException gives true, then false,
     * and the stored result stays.
     */
    public final boolean trySetException(@NonNull Exception e) {
        Preconditions.checkNotNull(e, "Exception must not be null");
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.exception = e;
        }
        listenerQueue.drain(this);
        return true;
    }

    public final boolean trySetResult(@Nullable TResult result) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
        }
        listenerQueue.drain(this);
        return true;
    }
}
