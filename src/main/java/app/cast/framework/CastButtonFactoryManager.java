/*
 * Holds one process-wide dialog factory in a static field and, when it is set, switches off debug
 * logging on the session manager reached through that factory's owner, logging any remote failure
 * instead of throwing.
 */
package app.cast.framework;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import app.cast.TaggedLogger;

import java.util.ArrayList;
import java.util.List;

public final class CastButtonFactoryManager {
 
    private static final TaggedLogger logger = new TaggedLogger("CastButtonFactory");
    private static final List pendingRequests = new ArrayList();
    private static final List pendingListeners = new ArrayList();
    @Nullable
    private static CastPlaceholder dialogFactory = null;

    static void setDialogFactory(CastPlaceholder castPlaceholder) {
        dialogFactory = castPlaceholder;
        try {
            // The argument must also be a ListenerDelegate or this cast throws; the field is
            // assigned first, so it keeps the new value even if this call fails.
            SessionManagerListenerHost.getSessionManager(((ListenerDelegate) castPlaceholder).owner).setDebugLoggingEnabled(false);
        } catch (RemoteException e) {
            String simpleName = CastContext.class.getSimpleName();
            SessionManagerListenerHost.getLogger().debugWithThrowable(e, "Unable to call %s on %s.", "setCustomMediaRouteDialogFactorySetUp", simpleName);
        }
    }
}
