/*
 * Base class for a session whose state lives in a remote ISession, created in the constructor with
 * a SessionProxyAdapter bound to this object. Subclasses supply start, resume and disconnect. The
 * query methods forward to remoteSession, and the notify methods report failures and endings
 * through it. Each remote call catches RemoteException and logs it; after that, and also when
 * remoteSession is null, the queries return false, 0 or null and the notify methods do nothing.
 */
package app.cast.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cast.TaggedLogger;
import app.provider.Preconditions;
import dynamic.ObjectWrapper;

public abstract class Session {
    private static final TaggedLogger LOG = new TaggedLogger("Session");
    /**
     * A field initializer, so it already exists when the constructor body passes it to OooO0Oo.
     */
    private final SessionProxyAdapter listener = new SessionProxyAdapter(this, null);
    @Nullable private final ISession remoteSession;

    protected Session(
            @NonNull Context context,
            @NonNull String sessionCategory,
            @Nullable String callbackNamespace) {
        // The field is nullable, and every method below checks it before use.
        this.remoteSession = com.google.android.gms.internal.cast.OooOO0_2.OooO0Oo(
                context, sessionCategory, callbackNamespace, this.listener);
    }

    /**
     * Optional hooks have empty bodies, so a subclass overrides only the ones it needs; the three
     * abstract methods must be implemented.
     */
    protected void onRestoreSessionData(@Nullable Bundle sessionData) {}

    protected abstract void disconnect(boolean stopCastApplication);

    protected void onStartSessionData(@Nullable Bundle startSessionData) {}

    protected abstract void onStartSession(@Nullable Bundle applicationMetadata);

    protected abstract void onResumeSession(@Nullable Bundle applicationMetadata);

    protected void onDeviceUpdated(@Nullable Bundle deviceData) {}

    public long getApproximateStreamPosition() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        return 0;
    }

    /**
     * Returns remoteSession.isStopping(); returns false with no remote session or after a
     * RemoteException.
     */
    public boolean isConnected() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (this.remoteSession != null) {
            try {
                return this.remoteSession.isStopping();
            } catch (RemoteException remoteException) {
                LOG.debugWithThrowable(
                        remoteException,
                        "Unable to call %s on %s.",
                        "isConnected",
                        ISession.class.getSimpleName());
            }
        }
        return false;
    }

    /**
     * Returns remoteSession.isMuted(), with the same false fallback.
     */
    public boolean isConnecting() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (this.remoteSession != null) {
            try {
                return this.remoteSession.isMuted();
            } catch (RemoteException remoteException) {
                LOG.debugWithThrowable(
                        remoteException,
                        "Unable to call %s on %s.",
                        "isConnecting",
                        ISession.class.getSimpleName());
            }
        }
        return false;
    }

    /**
     * Forwards the code through remoteSession.setVolumeLevel and returns nothing, so a failed
     * remote call is visible only in the log.
     */
    protected final void notifyFailedToResumeSession(int resumeErrorCode) {
        if (this.remoteSession != null) {
            try {
                this.remoteSession.setVolumeLevel(resumeErrorCode);
            } catch (RemoteException remoteException) {
                LOG.debugWithThrowable(
                        remoteException,
                        "Unable to call %s on %s.",
                        "notifyFailedToResumeSession",
                        ISession.class.getSimpleName());
            }
        }
    }

    /**
     * Returns remoteSession.isConnected(), with the same false fallback.
     */
    public boolean isResuming() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (this.remoteSession != null) {
            try {
                return this.remoteSession.isConnected();
            } catch (RemoteException remoteException) {
                LOG.debugWithThrowable(
                        remoteException,
                        "Unable to call %s on %s.",
                        "isResuming",
                        ISession.class.getSimpleName());
            }
        }
        return false;
    }

    /**
     * Forwards the code through remoteSession.setActiveInputState, logging any RemoteException.
     */
    protected final void notifyFailedToStartSession(int startErrorCode) {
        if (this.remoteSession != null) {
            try {
                this.remoteSession.setActiveInputState(startErrorCode);
            } catch (RemoteException remoteException) {
                LOG.debugWithThrowable(
                        remoteException,
                        "Unable to call %s on %s.",
                        "notifyFailedToStartSession",
                        ISession.class.getSimpleName());
            }
        }
    }

    /**
     * Forwards the code through remoteSession.setDeviceState, logging any RemoteException.
     */
    protected final void notifySessionEnded(int error) {
        if (this.remoteSession != null) {
            try {
                this.remoteSession.setDeviceState(error);
            } catch (RemoteException remoteException) {
                LOG.debugWithThrowable(
                        remoteException,
                        "Unable to call %s on %s.",
                        "notifySessionEnded",
                        ISession.class.getSimpleName());
            }
        }
    }

    /**
     * Calls getVolumeLevel only when getActiveInputState() is at least 211100000. For example,
     * 211099999 returns 0 with no second remote call, as do a missing session and a
     * RemoteException.
     */
    public final int getSessionStartType() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (remoteSession != null) {
            try {
                if (remoteSession.getActiveInputState() >= 211100000) {
                    return remoteSession.getVolumeLevel();
                }
            } catch (RemoteException remoteException) {
                LOG.debugWithThrowable(
                        remoteException,
                        "Unable to call %s on %s.",
                        "getSessionStartType",
                        ISession.class.getSimpleName());
            }
        }
        return 0;
    }

    /**
     * Unlike the query methods it has no main-thread check, and CastSession's constructor calls
     * it.
     */
    @Nullable
    public final ObjectWrapper getWrappedObject() {
        if (remoteSession != null) {
            try {
                return remoteSession.getDeviceWrapper();
            } catch (RemoteException remoteException) {
                LOG.debugWithThrowable(
                        remoteException,
                        "Unable to call %s on %s.",
                        "getWrappedObject",
                        ISession.class.getSimpleName());
            }
        }
        return null;
    }
}
