/*
 * Receives a tracked request's final status and result, or notice that it was replaced.
 */
package app.cast;

import androidx.annotation.Nullable;

public interface RequestCallback {
    void onRequestFinished(long requestId, int statusCode, @Nullable Object result);
    void onRequestReplaced(long requestId);
}
