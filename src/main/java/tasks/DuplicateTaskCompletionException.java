/*
 * A factory builds the exception that a task's completion methods throw when they are called
 * twice, describing how the task had already finished.
 */
package tasks;

/**
 * Thrown when a task that has already completed is completed again.
 */
public final class DuplicateTaskCompletionException extends IllegalStateException {

    private DuplicateTaskCompletionException(String message, Throwable cause) {
        super(message, cause);
    }

    public static IllegalStateException of(Task<?> task) {
        // The exception is returned, not thrown, and the caller throws it. For a task that isn't
        // finished, a plain IllegalStateException comes back instead.
        if (!task.isComplete()) {
            return new IllegalStateException("DuplicateTaskCompletionException can only be created from completed Task.");
        }
        Exception failure = task.getException();
        String result;
        // The failure is checked first so that it becomes the cause; a successful task with result
        // 42 gives "Complete with: result 42" and a null cause.
        if (failure != null) {
            result = "failure";
        } else if (task.isSuccessful()) {
            result = "result ".concat(String.valueOf(task.getResult()));
        } else if (task.isCanceled()) {
            result = "cancellation";
        } else {
            result = "unknown issue";
        }
        return new DuplicateTaskCompletionException("Complete with: ".concat(result), failure);
    }
}
