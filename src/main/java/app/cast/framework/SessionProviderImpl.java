/*
 * Binder-facing provider that delegates to a SessionProvider and turns each Session it creates
 * into an ObjectWrapper for transport.
 */
package app.cast.framework;

import androidx.annotation.Nullable;

import dynamic.ObjectWrapper;

final class SessionProviderImpl extends SessionProviderStub {

    final SessionProvider manager;

    /**
     * The token is not stored.
     */
    SessionProviderImpl(SessionProvider manager, SessionToken token) {
        this.manager = manager;
    }

    @Override
    public final boolean isSessionRecoverable() {
        return manager.isSessionRecoverable();
    }

    @Override
    @Nullable
    public final ObjectWrapper createSession(@Nullable String applicationId) {
        Session session = manager.createSession(applicationId);
        // If the provider creates no session, null is returned in place of a wrapper.
        if (session == null) {
            return null;
        }
        return session.getWrappedObject();
    }

    @Override
    public final String getProviderName() {
        return manager.getName();
    }
}
