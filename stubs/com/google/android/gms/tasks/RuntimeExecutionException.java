// Stand-in for Play services tasks' RuntimeExecutionException (not served here): a failed task's
// exception, thrown when its result is read.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
