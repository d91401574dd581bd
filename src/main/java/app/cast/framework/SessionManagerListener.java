/*
 * Callback contract for session lifecycle events, generic over the Session subtype so
 * implementations get it without a cast. Start and resume each have in-progress, finished and
 * failed callbacks, ending has in-progress and finished, and suspension has one.
 */
package app.cast.framework;

import androidx.annotation.NonNull;

public interface SessionManagerListener<T extends Session> {

    void onSessionStarting(@NonNull T session);

    void onSessionStarted(@NonNull T session, @NonNull String sessionId);

    void onSessionStartFailed(@NonNull T session, int error);

    void onSessionEnding(@NonNull T session);

    void onSessionEnded(@NonNull T session, int error);

    void onSessionResuming(@NonNull T session, @NonNull String sessionId);

    void onSessionResumed(@NonNull T session, boolean wasSuspended);

    void onSessionResumeFailed(@NonNull T session, int error);

    void onSessionSuspended(@NonNull T session, int reason);
}
