/*
 * Adapter that relays controller events to the ICastSession channel held by a CastSession. Each
 * override fetches the channel through CastSession.getCastChannel and does nothing when it is
 * null. Otherwise it makes one remote call and logs any RemoteException at debug level instead of
 * rethrowing, so callers never see a remote failure.
 */
package app.cast.framework;

import android.os.RemoteException;

import cast.UnsupportedOperations;

import com.google.android.gms.common.ConnectionResult;

final class ControllerProxy extends UnsupportedOperations {

    final CastSession controller;

    /**
     * The CallbackToken argument is accepted but not stored.
     */
    ControllerProxy(CastSession castSession, CallbackToken callbackToken) {
        this.controller = castSession;
    }

    @Override
    public final void release() {
        CastSession castSession = this.controller;
        if (CastSession.getCastChannel(castSession) != null) {
            try {
                // When a remote media client exists it is stopped first, and the channel is then
                // sent onConnected with a null bundle.
                if (CastSession.getRemoteMediaClientOf(castSession) != null) {
                    CastSession.getRemoteMediaClientOf(castSession).stop();
                }
                CastSession.getCastChannel(this.controller).onConnected(null);
            } catch (RemoteException e) {
                CastSession.getLogger().debugWithThrowable(e, "Unable to call %s on %s.", "onConnected", ICastSession.class.getSimpleName());
            }
        }
    }


    @Override
    public final void setPriority(int statusCode) {
        CastSession castSession = this.controller;
        if (CastSession.getCastChannel(castSession) != null) {
            try {
                // The status code is wrapped in a ConnectionResult so it can travel as a
                // parcelable; for example, setPriority(7) sends onConnectionFailed carrying
                // ConnectionResult(7).
                CastSession.getCastChannel(castSession).onConnectionFailed(new ConnectionResult(statusCode));
            } catch (RemoteException e) {
                CastSession.getLogger().debugWithThrowable(e, "Unable to call %s on %s.", "onConnectionFailed", ICastSession.class.getSimpleName());
            }
        }
    }

    @Override
    public final void setTimeout(int cause) {
        CastSession castSession = this.controller;
        if (CastSession.getCastChannel(castSession) != null) {
            try {
                // The int passes through unchanged as the suspension cause.
                CastSession.getCastChannel(castSession).onConnectionSuspended(cause);
            } catch (RemoteException e) {
                CastSession.getLogger().debugWithThrowable(e, "Unable to call %s on %s.", "onConnectionSuspended", ICastSession.class.getSimpleName());
            }
        }
    }


    @Override
    public final void setRetryCount(int reason) {
        CastSession castSession = this.controller;
        if (CastSession.getCastChannel(castSession) != null) {
            try {
                // The reason is wrapped in a ConnectionResult and sent through onConnectionFailed,
                // the same call setPriority makes.
                CastSession.getCastChannel(castSession).onConnectionFailed(new ConnectionResult(reason));
            } catch (RemoteException e) {
                CastSession.getLogger().debugWithThrowable(e, "Unable to call %s on %s.", "onDisconnected", ICastSession.class.getSimpleName());
            }
        }
    }
}
