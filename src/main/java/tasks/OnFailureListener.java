/*
 * Callback handed the exception of a task that finished with an error.
 */
package tasks;

import androidx.annotation.NonNull;

public interface OnFailureListener {
    public void onFailure(@NonNull Exception e);
}
