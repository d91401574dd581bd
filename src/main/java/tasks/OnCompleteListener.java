/*
 * Callback given the finished task, whether it succeeded, failed or was canceled.
 */
package tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<TResult> {
    public void onComplete(@NonNull Task<TResult> task);
}
