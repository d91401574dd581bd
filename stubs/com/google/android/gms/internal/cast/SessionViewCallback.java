// Base of the Cast UI-controller stand-ins in this package: each one refreshes its view from the
// session's media client whenever the session is set or cleared.
package com.google.android.gms.internal.cast;

import app.cast.callback.SessionCallback;
import app.cast.framework.CastSession;

abstract class SessionViewCallback extends SessionCallback {

    @Override
    public void setSession(CastSession session) {
        super.setSession(session);
        onSessionStarting();
    }

    @Override
    public void clearSession() {
        super.clearSession();
        onSessionStarting();
    }
}
