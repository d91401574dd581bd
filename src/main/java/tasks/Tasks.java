/*
 * Factory for tasks that are already finished; forException returns a task completed with the
 * given exception.
 */
package tasks;

import androidx.annotation.NonNull;

public final class Tasks {
    @NonNull
    public static <TResult> Task<TResult> forException(@NonNull Exception e) {
        TaskImpl<TResult> task = new TaskImpl<>();
        task.setException(e);
        return task;
    }
}
