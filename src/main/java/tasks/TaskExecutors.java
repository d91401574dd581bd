/*
 * Shared executors: one runs work inline on the caller's thread, the other posts it to the main
 * thread.
 */
package tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    static final Executor directExecutor = new DirectExecutor();
    @NonNull
    public static final Executor mainThreadExecutor = new MainThreadExecutor();
}
