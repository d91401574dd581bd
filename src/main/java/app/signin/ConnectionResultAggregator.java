package app.signin;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;

import tasks.TaskCompletionSource;

import java.util.Map;
import java.util.Set;

/**
 * Track the state of connection results from a series of connections, where a success report should only be sent if all of the connection
 * actions that were performed were successful.
 */
public final class ConnectionResultAggregator {

    private int pendingCount;
    private ArrayMap<ApiKey<?>, ConnectionResult> results = new ArrayMap<>();
    private ArrayMap<ApiKey<?>, String> errorMessages = new ArrayMap<>();
    private TaskCompletionSource<Map<ApiKey<?>, String>> callback = new TaskCompletionSource<>();
    private boolean hasFailure;

    /**
     * One result is awaited for each key.
     */
    public ConnectionResultAggregator(Iterable<ApiKey<?>> keys) {
        for (ApiKey<?> key : keys) {
            results.put(key, null);
        }
        pendingCount = results.size();
    }

    public final Set<ApiKey<?>> getKeys() {
        return results.keySet();
    }

    public final void recordResult(ApiKey<?> apiKey, ConnectionResult connectionResult, @Nullable String errorMessage) {
        // Results are stored even on failure, so the exception lists every api's outcome.
        results.put(apiKey, connectionResult);
        errorMessages.put(apiKey, errorMessage);
        pendingCount--;
        if (!connectionResult.isSuccess()) {
            hasFailure = true;
        }
        // Completes exactly when the count reaches zero; one failure anywhere fails the whole
        // task, e.g. 3 results with 1 failure yield an AvailabilityException.
        if (pendingCount == 0) {
            if (hasFailure) {
                AvailabilityException availabilityException = new AvailabilityException(results);
                callback.setException(availabilityException);
            } else {
                callback.setResult(errorMessages);
            }
        }
    }

}
