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

    public CastOptions getCastOptions() {
        return this.castOptions;
    }

    static CastContext getSessionManager(SessionManagerListenerHost host) {
        return host.castContext;
    }

    static TaggedLogger getLogger() {
        return LOG;
    }
}
