/*
 * An unchecked wrapper whose getCause returns the exception the task failed with.
 */
package tasks;

/**
 * Wraps the exception a task failed with, thrown when its result is asked for.
 */
public class RuntimeExecutionException extends RuntimeException {

    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
