// Stand-in for Play services tasks' DuplicateTaskCompletionException (not served here): a task was
// completed twice.
package com.google.android.gms.tasks;

public class DuplicateTaskCompletionException extends IllegalStateException {
    private DuplicateTaskCompletionException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Takes this program's tasks.Task rather than Play services' own Task type.
     */
    public static IllegalStateException of(tasks.Task<?> task) {
        if (!task.isComplete()) {
            return new IllegalStateException("DuplicateTaskCompletionException can only be created from completed Task.");
        }
        Exception failure = task.getException();
        String result = failure != null ? "failure" : task.isSuccessful() ? "result " + task.getResult()
                : task.isCanceled() ? "cancellation" : "unknown issue";
        return new DuplicateTaskCompletionException("Complete with: " + result, failure);
    }
}
