/*
 * Stores the cast options, the session manager and the CastApiClient passed to its constructor,
 * along with its own logger tagged PrecacheManager.
 */
package app.cast.framework;

import app.cast.CastApiClient;
import app.cast.TaggedLogger;
import com.google.android.gms.cast.framework.CastOptions;

public class PrecacheManager {

    private final CastOptions castOptions;
    private final SessionManager sessionManager;
    /**
     * Typed CastApiClient despite its name, and fixed for the object's lifetime.
     */
    private final CastApiClient callbacks;

    private final TaggedLogger logger = new TaggedLogger("PrecacheManager");

    public PrecacheManager(
            CastOptions castOptions,
            SessionManager sessionManager,
            CastApiClient callbacks
    ) {
        this.castOptions = castOptions;
        this.sessionManager = sessionManager;
        this.callbacks = callbacks;
    }
}
