/*
 * Internal callback through which the queue hands a finished task to each wrapper.
 */
package tasks;

import androidx.annotation.NonNull;

abstract interface TaskListener<TResult> {
    public void onComplete(@NonNull Task<TResult> task);
}
