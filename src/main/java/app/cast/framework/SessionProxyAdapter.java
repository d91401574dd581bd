/*
 * Binder-side SessionProxyStub that forwards each remote request to one method of a wrapped
 * Session, passing Bundles and the boolean unchanged.
 */
package app.cast.framework;

import android.os.Bundle;

import androidx.annotation.Nullable;

import dynamic.ObjectWrapper;
import app.cast.framework.WrapperUtils;

final class SessionProxyAdapter extends SessionProxyStub {

    final Session session;

    /**
     * The SessionArgs argument is not retained.
     */
    SessionProxyAdapter(Session session, SessionArgs args) {
        this.session = session;
    }

    @Override
    public final ObjectWrapper getSessionWrapper() {
        // Wraps the session itself so the remote side holds a handle to it.
        return WrapperUtils.wrap(session);
    }

    @Override
    public final long getSessionDuration() {
        // The long sent back for code 5 is the session's approximate stream position.
        return session.getApproximateStreamPosition();
    }

    @Override
    public final void resumeSession(@Nullable Bundle bundle) {
        session.onResumeSession(bundle);
    }

    @Override
    public final void suspendSession(@Nullable Bundle bundle) {
        session.onStartSession(bundle);
    }

    @Override
    public final void setSessionMuted(boolean muted) {
        session.disconnect(muted);
    }

    @Override
    public final void startSession(@Nullable Bundle bundle) {
        session.onDeviceUpdated(bundle);
    }

    @Override
    public final void stopSession(@Nullable Bundle bundle) {
        session.onStartSessionData(bundle);
    }

    @Override
    public final void updateSessionOptions(@Nullable Bundle bundle) {
        session.onRestoreSessionData(bundle);
    }
}
