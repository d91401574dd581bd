/*
 * Completes a TaskCompletionSource from a Status: success sets the result, and any other status
 * sets an ApiException that carries the status.
 */
package app.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import tasks.TaskCompletionSource;

public class TaskResults {

    public static <TResult> void completeWithResult(@NonNull Status status, @Nullable TResult result, @NonNull TaskCompletionSource<TResult> source) {

        if (status.isSuccess()) {
            source.setResult(result);
        } else {
            source.setException(new ApiException(status));
        }

    }

    public static void completeVoid(@NonNull Status status, @NonNull TaskCompletionSource<Void> source) {
        // On success, a Void task completes with a null result.
        completeWithResult(status, null, source);
    }

}
