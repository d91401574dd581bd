/*
 * Producer side of a task: owns a TaskImpl, exposes it to consumers as a plain Task, and forwards
 * the result and exception setters to it. The set forms follow TaskImpl's rule against a second
 * completion, while the try forms return false instead.
 */
package tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public void setException(@NonNull Exception e) {
        task.setException(e);
    }

    public void setResult(@Nullable TResult result) {
        task.setResult(result);
    }

    public boolean trySetException(@NonNull Exception e) {
        return task.trySetException(e);
    }

    public boolean trySetResult(@Nullable TResult result) {
        return task.trySetResult(result);
    }

    @NonNull
    public Task<TResult> getTask() {
        return this.task;
    }
}
