/*
 * Pairs the remote cast context with the cast options and builds session managers from it on
 * demand. Remote failures are logged, and getDelegate then answers null.
 */
package app.cast.framework;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.CastOptions;

import app.cast.TaggedLogger;

/**
 * The app's shared cast context: the cast options and the remote cast context of the Cast framework
 * module. The module comes with Google Play services; where it can't be loaded no shared context is
 * made, and getInstance answers null.
 */
public class SessionManagerListenerHost {
    private static final TaggedLogger LOG = new TaggedLogger("CastContext");
    @Nullable private static SessionManagerListenerHost instance;

    private final CastContext castContext;
    private final CastOptions castOptions;

    private SessionManagerListenerHost(CastContext castContext, CastOptions castOptions) {
        this.castContext = castContext;
        this.castOptions = castOptions;
    }

    @Nullable
    public static SessionManagerListenerHost getInstance() {
        return instance;
    }

    /** The session manager of the shared context; null when the remote context can't answer. */
    @Nullable
    public SessionManager getDelegate() {
        try {
            // Each call makes a new SessionManager around the remote session manager, so callers
            // should not expect the same instance twice.
            return new SessionManager(castContext.getSessionManager());
        } catch (android.os.RemoteException e) {
            LOG.debugWithThrowable(e, "Unable to call %s on %s.", "getSessionManager", CastContext.class.getSimpleName());
            return null;
        }
    }

    public CastOptions getCastOptions() {
        return this.castOptions;
    }

    /**
     * Package access to the remote context for code that holds a host.
     */
    static CastContext getSessionManager(SessionManagerListenerHost host) {
        return host.castContext;
    }

    static TaggedLogger getLogger() {
        return LOG;
    }
}
