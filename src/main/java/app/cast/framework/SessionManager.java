/*
 * Wraps a remote session service for the main thread. It reads the current session by unwrapping
 * the remote answer, and adds or removes listeners by wrapping each in a SessionEventBridge. Any
 * RemoteException is logged and becomes null or no effect, never an exception for the caller.
 */
package app.cast.framework;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cast.TaggedLogger;
import app.provider.Preconditions;

/**
 * The app's side of the session manager: the current session and the listeners of session events,
 * all through the remote session manager. Called from the main thread only.
 */
public class SessionManager {
    private static final TaggedLogger LOG = new TaggedLogger("SessionManager");
    private final SessionServiceApi sessionManager;

    public SessionManager(SessionServiceApi sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Nullable
    public Session getCurrentSession() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        try {
            // The remote getVolumeLevel call answers a wrapped object, which is unwrapped and cast
            // to Session; if the remote call fails, the result is null.
            return (Session) WrapperUtils.unwrap(this.sessionManager.getVolumeLevel());
        } catch (RemoteException e) {
            LOG.debugWithThrowable(e, "Unable to call %s on %s.", "getWrappedCurrentSession", SessionServiceApi.class.getSimpleName());
            return null;
        }
    }

    @Nullable
    public CastSession getCurrentCastSession() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        Session session = getCurrentSession();
        // A current session that is not a cast session gives null, just as no session does.
        return session instanceof CastSession ? (CastSession) session : null;
    }

    public <T extends Session> void addSessionManagerListener(@NonNull SessionManagerListener<T> listener, @NonNull Class<T> sessionClass) {
        // Null checks run before the thread check, so a null listener throws here even off the
        // main thread.
        Preconditions.checkNotNull(listener);
        Preconditions.checkNotNull(sessionClass);
        Preconditions.checkMainThread("Must be called from the main thread.");
        try {
            // Each add wraps the listener in a new bridge together with the session class it
            // filters on.
            this.sessionManager.setSessionListener(new SessionEventBridge(listener, sessionClass));
        } catch (RemoteException e) {
            LOG.debugWithThrowable(e, "Unable to call %s on %s.", "addSessionManagerListener", SessionServiceApi.class.getSimpleName());
        }
    }

    public <T extends Session> void removeSessionManagerListener(@NonNull SessionManagerListener<T> listener, @NonNull Class<T> sessionClass) {
        Preconditions.checkNotNull(sessionClass);
        Preconditions.checkMainThread("Must be called from the main thread.");
        // Unlike adding, removing with a null listener is simply ignored.
        if (listener == null) {
            return;
        }
        try {
            this.sessionManager.removeSessionListener(new SessionEventBridge(listener, sessionClass));
        } catch (RemoteException e) {
            LOG.debugWithThrowable(e, "Unable to call %s on %s.", "removeSessionManagerListener", SessionServiceApi.class.getSimpleName());
        }
    }
}
